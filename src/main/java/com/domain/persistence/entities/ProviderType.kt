/*
 * Marks whether a provider is Internal or External.
 */
package com.domain.persistence.entities

enum class ProviderType {
    Internal,
    External
}
