/*
 * Declares provider persistence: four primitive operations, plus default methods built on them (an
 * upsert, a loader for bundled JSON and the shorter names the use cases call). Every default
 * method works only through insertProvider, updateProvider, getAllProviders and
 * deleteProviderByAuthority, so an implementation needs to supply just those four.
 */
package app.persistence.dao

import com.domain.persistence.entities.ProviderEntity
import com.domain.persistence.entities.ProviderSourceType
import com.domain.persistence.entities.ProviderType
import org.json.JSONObject

interface ProviderDao2 {
    fun insertProvider(entity: ProviderEntity): Long

    fun updateProvider(entity: ProviderEntity): Int

    fun getAllProviders(): ArrayList<ProviderEntity>

    fun deleteProviderByAuthority(authority: String?)

    /**
     * insertProvider writes the row first, and updateProvider then sets its columns again by
     * authority, so the entity ends up stored either way.
     */
    fun upsertProvider(providerEntity: ProviderEntity) {
        insertProvider(providerEntity)
        updateProvider(providerEntity)
    }

    /**
     * Inserts each provider listed under "providers" in the bundled launches data, replacing any
     * row with the same authority.
     */
    fun insertLaunchesData(data: JSONObject) {
        // optJSONArray gives null when the key is missing or not an array, and the method then
        // returns without writing anything.
        val providers = data.optJSONArray("providers") ?: return
        for (i in 0 until providers.length()) {
            // A missing or mistyped field makes getJSONObject, getString or getBoolean throw
            // JSONException, and an unknown enum name makes valueOf throw
            // IllegalArgumentException. Providers inserted before the failure stay stored, since
            // each insertProvider call is separate and nothing here wraps the loop in a
            // transaction.
            val json = providers.getJSONObject(i)
            insertProvider(
                ProviderEntity(
                    json.getString("authority"),
                    json.getString("packageName"),
                    json.getString("title"),
                    json.getString("description"),
                    json.getBoolean("selected"),
                    ProviderType.valueOf(json.getString("type")),
                    ProviderSourceType.valueOf(json.getString("showType"))
                )
            )
        }
    }

    // The names the use cases call these by.

    fun getAll(): ArrayList<ProviderEntity> = getAllProviders()

    fun insert(entity: ProviderEntity): Long = insertProvider(entity)

    fun update(entity: ProviderEntity): Int = updateProvider(entity)

    fun deleteByAuthority(authority: String?) = deleteProviderByAuthority(authority)
}
