package com.domain.persistence.entities

/**
 * Define where a provider can be visible
 */
enum class ProviderSourceType {
    /**
     * ProviderEntity parcels these constants by name; keep names stable.
     */
    SHOW_ON_APP,

    SHOW_ON_OTHER_APP
}
