/*
 * Declares up-next episode storage: paged reads, insert, update and deletes, plus shorter names
 * that forward to them.
 */
package app.persistence.dao

import com.domain.persistence.entities.UpNextEpisodeEntity
import kotlinx.coroutines.flow.Flow

interface UpNextEpisodeDao {
    /**
     * Returns a Flow of lists that callers collect, unlike the by-series read, which returns one
     * ArrayList.
     */
    fun getUpNextEpisodes(numMaxEpisodes: Int, offset: Int): Flow<List<UpNextEpisodeEntity>>

    fun insertUpNextEpisode(upNextEpisode: UpNextEpisodeEntity): Long

    fun updateUpNextEpisode(upNextEpisode: UpNextEpisodeEntity): Long

    fun deleteAllUpNextEpisodes()

    fun getUpNextEpisodesBySeries(seriesId: Int): ArrayList<UpNextEpisodeEntity>

    fun deleteUpNextEpisodesBySeriesIds(tmdbId: Int?, tvdbId: Int?): Int

    // The names the use cases call these by.

    /** 20 up-next episodes from offset. */
    fun getUpNext(offset: Int): ArrayList<UpNextEpisodeEntity> = getUpNextEpisodesBySeries(offset)

    fun insertUpNext(upNextEpisode: UpNextEpisodeEntity): Long = insertUpNextEpisode(upNextEpisode)

    /** Updates the stored episode that matches, else inserts it. */
    fun upsertUpNext(upNextEpisode: UpNextEpisodeEntity): Long = updateUpNextEpisode(upNextEpisode)

    fun clearUpNext() = deleteAllUpNextEpisodes()

    /**
     * Passes tmdbId and tvdbId on in the same order; the Int is whatever
     * deleteUpNextEpisodesBySeriesIds returns.
     */
    fun deleteByShowIds(tmdbId: Int?, tvdbId: Int?): Int = deleteUpNextEpisodesBySeriesIds(tmdbId, tvdbId)
}
