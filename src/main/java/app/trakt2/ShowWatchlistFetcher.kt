/*
 * Fetches the Trakt show watchlist with full details through one synchronous call, turning each
 * entry into a ShowEntity whose user action records when it was listed.
 */
package app.trakt2

import core.AppContext
import app.model.Profile
import com.domain.persistence.entities.ShowEntity
import com.uwetrottmann.trakt5.enums.Extended

class ShowWatchlistFetcher(val trakt: AppContext, profile: Profile) {
    fun fetch(): ArrayList<ShowEntity> {
        val entities = ArrayList<ShowEntity>()
        val response = trakt.sync().watchlistShows(Extended.FULL).execute()
        // Failure or a null body gives an empty list.
        if (response.isSuccessful) {
            response.body()?.forEach {
                val entity = ShowEntity.fromTraktShow(it.show)
                entity.userAction.watchlist_at = it.listed_at
                entities.add(entity)
            }
        }
        return entities
    }
}
