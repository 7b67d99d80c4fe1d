package app.persistence.dao

import com.domain.persistence.entities.ProviderEntity

interface ProviderDao2 {
    fun insertProvider(entity: ProviderEntity): Long

    fun updateProvider(entity: ProviderEntity): Int

    fun getAllProviders(): ArrayList<ProviderEntity>

    fun deleteProviderByAuthority(authority: String?)

    /**
     * Insert replaces any conflicting row, then the update rewrites the row keyed by authority.
     */
    fun upsertProvider(providerEntity: ProviderEntity) {
        insertProvider(providerEntity)
        updateProvider(providerEntity)
    }
}
