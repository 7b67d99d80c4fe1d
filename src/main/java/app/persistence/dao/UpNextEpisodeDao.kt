package app.persistence.dao

import com.domain.persistence.entities.UpNextEpisodeEntity
import kotlinx.coroutines.flow.Flow

interface UpNextEpisodeDao {
    fun getUpNextEpisodes(numMaxEpisodes: Int, offset: Int): Flow<List<UpNextEpisodeEntity>>

    fun insertUpNextEpisode(upNextEpisode: UpNextEpisodeEntity): Long

    fun updateUpNextEpisode(upNextEpisode: UpNextEpisodeEntity): Long

    fun deleteAllUpNextEpisodes()

    fun getUpNextEpisodesBySeries(seriesId: Int): ArrayList<UpNextEpisodeEntity>

    /**
     * Both ids are nullable, so a caller may pass only one of them.
     */
    fun deleteUpNextEpisodesBySeriesIds(tmdbId: Int?, tvdbId: Int?): Int
}
