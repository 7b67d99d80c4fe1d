/*
 * Fetches the Trakt episode watchlist with full details through one synchronous call, turning each
 * entry into an EpisodeEntity whose user action records when it was listed.
 */
package app.trakt2

import core.AppContext
import app.model.Profile
import com.domain.persistence.entities.EpisodeEntity
import com.uwetrottmann.trakt5.enums.Extended

class EpisodeWatchlistFetcher(val trakt: AppContext, profile: Profile) {
    fun fetch(): ArrayList<EpisodeEntity> {
        val entities = ArrayList<EpisodeEntity>()
        val response = trakt.sync().watchlistEpisodes(Extended.FULL).execute()
        // An unsuccessful response or null body yields an empty list.
        if (response.isSuccessful) {
            response.body()?.forEach {
                val entity = EpisodeEntity.fromTraktFeatureList(it.episode)
                entity.userAction.watchlist_at = it.listed_at
                entities.add(entity)
            }
        }
        return entities
    }
}
