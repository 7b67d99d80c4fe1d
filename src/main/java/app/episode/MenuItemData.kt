/*
 * Pairs a required icon Int and name with an optional deeplink, entity and provider, each null by
 * default.
 */
package app.episode

import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.ProviderEntity

data class MenuItemData(
    val icon: Int,
    val name: String,
    val deeplink: String? = null,
    val entity: EntityBase? = null,
    val provider: ProviderEntity? = null,
)
