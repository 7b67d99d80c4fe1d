/*
 * Pulls the movie, show and episode watchlists from Trakt through three fetchers, holds the
 * results in the worker's own lists, then writes them into the local Room database inside a single
 * transaction. The four lists are worker fields shared by the fetch step and the write step, so
 * doWork clears them first and fills them before the transaction starts. Any exception from a
 * fetch or an upsert ends the run with a failure result; otherwise it succeeds.
 */
package com.dorroro.workers.sync.trakt

import android.content.Context
import androidx.room.withTransaction
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.SeasonEntity
import com.domain.persistence.entities.ShowEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog
import core.AppContext
import app.trakt2.EpisodeWatchlistFetcher
import app.trakt2.MovieWatchlistFetcher
import app.trakt2.ShowWatchlistFetcher

class SyncWatchList(
    context: Context,
    workerParameters: WorkerParameters,
    val mvDatabase: MVDatabase,
    trakt: AppContext,
    val getWatchListEpisodeOnTrakt: EpisodeWatchlistFetcher,
    val getWatchListMovieOnTrakt: MovieWatchlistFetcher,
    val getWatchListShowOnTrakt: ShowWatchlistFetcher,
) : CoroutineWorker(context, workerParameters) {
    private val movies = mutableListOf<MovieEntity>()
    private val shows = mutableListOf<ShowEntity>()
    private val seasons = mutableListOf<SeasonEntity>()
    private val episodes = mutableListOf<EpisodeEntity>()

    override suspend fun doWork(): Result {
        // Clearing first keeps rows from an earlier run of the same worker instance from being
        // written again.
        movies.clear()
        shows.clear()
        seasons.clear()
        episodes.clear()

        return withContext(Dispatchers.IO) {
            try {
                AppLog.debug("begin worker sync movie")
                // All three fetches finish before any write, so a failed fetch leaves the database
                // untouched.
                movies.addAll(getWatchListMovieOnTrakt.fetch())
                shows.addAll(getWatchListShowOnTrakt.fetch())
                episodes.addAll(getWatchListEpisodeOnTrakt.fetch())

                // store everything fetched from Trakt in one transaction
                mvDatabase.withTransaction {
                    movies.forEach {
                        mvDatabase.movieDao.upsert(it)
                    }
                    shows.forEach {
                        mvDatabase.watchDao.upsert(it)
                    }
                    seasons.forEach {
                        mvDatabase.traktDao.upsert(it)
                    }
                    episodes.forEach {
                        mvDatabase.showDao.upsert(it)
                    }
                }
                AppLog.debug("end worker sync")
            } catch (chuck: Exception) {
                // An exception thrown inside withTransaction makes Room roll it back, so none of
                // this run's rows stay stored.
                AppLog.logger.error(chuck)
                return@withContext Result.Failure()
            }
            return@withContext Result.Success()
        }
    }
}
