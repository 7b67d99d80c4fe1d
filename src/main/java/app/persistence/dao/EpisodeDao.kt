package app.persistence.dao

import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.LastWatchedShow
import com.domain.persistence.entities.embeded.Ids
import kotlinx.coroutines.flow.Flow

interface EpisodeDao {

    fun getEpisodesBySeason(seasonId: Int, showId: Int): ArrayList<EpisodeEntity>

    fun getEpisodesByShow(showId: Int, providerId: Int): ArrayList<EpisodeEntity>

    /**
     * includeSpecials decides whether specials count in the result.
     */
    fun getWatchedEpisodes(showId: Int, providerId: Int, includeSpecials: Boolean): ArrayList<EpisodeEntity>

    fun getUnwatchedEpisodes(showId: Int, providerId: Int, includeSpecials: Boolean): ArrayList<EpisodeEntity>

    fun getEpisodesByProvider(page: Int): ArrayList<LastWatchedShow>

    fun getEpisodesByWatchState(showId: Int, providerId: Int, includeSpecials: Boolean): ArrayList<EpisodeEntity>

    fun getEpisodesByAirDate(fromDate: Int, toDate: Int): ArrayList<EpisodeEntity>

    /**
     * Single-row lookups are nullable, so callers must handle a missing row.
     */
    fun getEpisodeById(id: Long): EpisodeEntity?

    fun getEpisodeByIds(entry: Ids): EpisodeEntity?

    fun getEpisodeByIdsAndNumbers(entry: Ids, seasonNumber: Int, episodeNumber: Int): EpisodeEntity?

    fun getEpisodeBySeriesIds(tmdbId: Int?, tvdbId: Int?): EpisodeEntity?

    fun getEpisodeFlow(entry: Ids): Flow<EpisodeEntity?>

    /**
     * insert returns a Long row id; update returns an Int count.
     */
    fun insertEpisode(episode: EpisodeEntity): Long

    fun upsertEpisode(episode: EpisodeEntity): Long

    fun updateEpisode(episode: EpisodeEntity): Int
}
