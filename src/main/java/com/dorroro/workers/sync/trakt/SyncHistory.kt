/*
 * Background worker that copies the user's watched movies and shows from the two watched fetchers
 * into the Room database. The flow matches the collection sync: fetch movies, then show summaries
 * flattened into show, season and episode lists kept in fields, then one transaction inserting
 * movies, shows, seasons and episodes in that order, with the result sent back to WorkManager.
 */
package com.dorroro.workers.sync.trakt

import android.content.Context
import androidx.room.withTransaction
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import core.AppContext
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.SeasonEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.usecases.trakt.LoadEntityDetailList
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.trakt2.MovieWatchedFetcher
import app.trakt2.ShowWatchedFetcher
import logging.AppLog

internal class SyncHistory @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val mvDatabase: MVDatabase,
    trakt: AppContext,
    private val getWatchedMovieOnTrakt: MovieWatchedFetcher,
    private val getWatchedShowSummaryOnTrakt: ShowWatchedFetcher,
    loadEntityDetailList: LoadEntityDetailList
) : CoroutineWorker(context, workerParameters) {

    /**
     * Per-run buffers kept as fields, which is why doWork empties them before filling them again.
     */
    private val movies = arrayListOf<MovieEntity>()
    private val shows = arrayListOf<ShowEntity>()
    private val seasons = arrayListOf<SeasonEntity>()
    private val episodes = arrayListOf<EpisodeEntity>()

    override suspend fun doWork(): Result {
        movies.clear()
        shows.clear()
        seasons.clear()
        episodes.clear()
        return withContext(Dispatchers.IO) {
            try {
                AppLog.debug("begin worker sync")
                movies.addAll(getWatchedMovieOnTrakt.fetch())
                val showSummaries = getWatchedShowSummaryOnTrakt.fetch()
                // Flattens every summary; one summary with 2 seasons and 8 episodes adds 1 show, 2
                // seasons and 8 episodes.
                showSummaries.forEach {
                    shows.add(it.show)
                    episodes.addAll(it.episodes)
                    seasons.addAll(it.seasons)
                }
                // The transaction commits only if every insert succeeds, so the database never
                // holds half of one sync. Nothing is written before both fetches have returned.
                mvDatabase.withTransaction {
                    movies.forEach { mvDatabase.movieDao.insert(it) }
                    shows.forEach { mvDatabase.watchDao.insert(it) }
                    seasons.forEach { mvDatabase.traktDao.insert(it) }
                    episodes.forEach { mvDatabase.showDao.insert(it) }
                }

                AppLog.debug("end worker sync")
            } catch (e: Exception) {
                AppLog.e(e)
                return@withContext Result.failure()
            }
            return@withContext Result.success()
        }

    }
}
