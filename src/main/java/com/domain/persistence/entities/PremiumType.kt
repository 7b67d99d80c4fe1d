package com.domain.persistence.entities

/**
 * Which service a stream needs. StreamEntity.premiumType stores the ordinal, so the order is
 * part of the stored data.
 */
enum class PremiumType {
    Free,
    Real_Debrid,
    Premiumize,
    All_Debrid
}
