/*
 * Background worker that copies the user's collected movies and shows from the two collection
 * fetchers into the Room database. doWork fetches everything first, splits each show summary into
 * show, season and episode rows held in list fields, then inserts all four lists in one
 * transaction and reports the outcome to WorkManager.
 */
package com.dorroro.workers.sync.trakt

import core.AppContext
import android.content.Context
import androidx.room.withTransaction
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.SeasonEntity
import com.domain.persistence.entities.ShowEntity
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.trakt2.MovieCollectionFetcher
import app.trakt2.ShowCollectionFetcher
import logging.AppLog

internal class SyncCollection @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val mvDatabase: MVDatabase,
    trakt: AppContext,
    private val getCollectionMovieOnTrakt: MovieCollectionFetcher,
    private val getCollectionShowSummaryOnTrakt: ShowCollectionFetcher,
) : CoroutineWorker(context, workerParameters) {

    /**
     * Buffers between the fetch phase and the write phase. They live on the worker instance, so
     * doWork clears them before each run.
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
                movies.addAll(getCollectionMovieOnTrakt.fetch())
                val showSummaries = getCollectionShowSummaryOnTrakt.fetch()
                // Each summary adds one show plus all of its seasons and episodes; two summaries
                // with 3 seasons and 10 episodes each give 2 shows, 6 seasons and 20 episodes.
                showSummaries.forEach {
                    shows.add(it.show)
                    episodes.addAll(it.episodes)
                    seasons.addAll(it.seasons)
                }
                // All fetches finish before this block, so a fetch error writes nothing, and an
                // insert error rolls back every insert made here.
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
