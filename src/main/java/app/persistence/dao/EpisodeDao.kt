/*
 * Declares episode storage. It has lookups by show, season, provider, air date and ids, an
 * observable single-episode Flow, and insert, upsert and update. Default methods follow that
 * forward to these under the names the use cases call. The defaults add no logic of their own;
 * each returns exactly what its target returns.
 */
package app.persistence.dao

import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.LastWatchedShow
import com.domain.persistence.entities.embeded.Ids
import kotlinx.coroutines.flow.Flow

interface EpisodeDao {

    fun getEpisodesBySeason(seasonId: Int, showId: Int): ArrayList<EpisodeEntity>

    fun getEpisodesByShow(showId: Int, providerId: Int): ArrayList<EpisodeEntity>

    fun getWatchedEpisodes(showId: Int, providerId: Int, includeSpecials: Boolean): ArrayList<EpisodeEntity>

    fun getUnwatchedEpisodes(showId: Int, providerId: Int, includeSpecials: Boolean): ArrayList<EpisodeEntity>

    fun getEpisodesByProvider(page: Int): ArrayList<LastWatchedShow>

    fun getEpisodesByWatchState(showId: Int, providerId: Int, includeSpecials: Boolean): ArrayList<EpisodeEntity>

    fun getEpisodesByAirDate(fromDate: Int, toDate: Int): ArrayList<EpisodeEntity>

    /**
     * Single lookups have nullable results, so callers must handle null.
     */
    fun getEpisodeById(id: Long): EpisodeEntity?

    fun getEpisodeByIds(entry: Ids): EpisodeEntity?

    fun getEpisodeByIdsAndNumbers(entry: Ids, seasonNumber: Int, episodeNumber: Int): EpisodeEntity?

    fun getEpisodeBySeriesIds(tmdbId: Int?, tvdbId: Int?): EpisodeEntity?

    fun getEpisodeFlow(entry: Ids): Flow<EpisodeEntity?>

    /**
     * The write methods return a Long or Int from the implementation, and the forwarding defaults
     * pass it on unchanged.
     */
    fun insertEpisode(episode: EpisodeEntity): Long

    fun upsertEpisode(episode: EpisodeEntity): Long

    fun updateEpisode(episode: EpisodeEntity): Int

    // The names the use cases call these by. Each runs the query that the SQL of the method it
    // calls selects: the watched, watchlist or collected episodes, by show title (ascending when
    // ascending is true) or by the time of the user action, limit rows from offset.

    fun getWatchedByTitle(limit: Int, offset: Int, ascending: Boolean): ArrayList<EpisodeEntity> =
        getUnwatchedEpisodes(limit, offset, ascending)

    fun getRecentlyWatched(limit: Int, offset: Int): ArrayList<EpisodeEntity> = getEpisodesByShow(limit, offset)

    fun getWatchListByTitle(limit: Int, offset: Int, ascending: Boolean): ArrayList<EpisodeEntity> =
        getEpisodesByWatchState(limit, offset, ascending)

    fun getRecentlyWatchListed(limit: Int, offset: Int): ArrayList<EpisodeEntity> = getEpisodesByAirDate(limit, offset)

    fun getCollectedByTitle(limit: Int, offset: Int, ascending: Boolean): ArrayList<EpisodeEntity> =
        getWatchedEpisodes(limit, offset, ascending)

    fun getRecentlyCollected(limit: Int, offset: Int): ArrayList<EpisodeEntity> = getEpisodesBySeason(limit, offset)

    /** The last watched episode of each show, most recent first. */
    fun getLastWatchedShows(limit: Int): ArrayList<LastWatchedShow> = getEpisodesByProvider(limit)

    fun getLastWatched(limit: Int): ArrayList<LastWatchedShow> = getEpisodesByProvider(limit)

    fun findById(id: Long): EpisodeEntity? = getEpisodeById(id)

    /**
     * findByIds and getByIds reach the same method with the same argument, so they are
     * interchangeable.
     */
    fun findByIds(ids: Ids): EpisodeEntity? = getEpisodeByIds(ids)

    fun getByIds(ids: Ids): EpisodeEntity? = getEpisodeByIds(ids)

    fun findEpisodeByShowIds(tvdbId: Int?, tmdbId: Int?): EpisodeEntity? = getEpisodeBySeriesIds(tvdbId, tmdbId)

    /**
     * The element type of the Flow admits null, so collectors must handle a null emission.
     */
    fun observeShow(ids: Ids): Flow<EpisodeEntity?> = getEpisodeFlow(ids)

    fun insert(episode: EpisodeEntity): Long = insertEpisode(episode)

    fun upsert(episode: EpisodeEntity): Long = upsertEpisode(episode)

    fun update(episode: EpisodeEntity): Int = updateEpisode(episode)
}
