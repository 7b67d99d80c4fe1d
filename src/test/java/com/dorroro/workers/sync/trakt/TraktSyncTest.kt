/*
 * Covers both directions of Trakt syncing against the replacement server, with clients built by
 * the app's NetworkModule and workers taken from the app's WorkManager factory. One test shows the
 * history sync doing nothing while signed out, then pulling a watched movie into the local
 * database once it is on Trakt. The other marks a movie watched through SetWatchedUseCase, which
 * writes it locally and queues a WATCHED_SET job, and then checks that the upload worker fails
 * while signed out and sends and clears the job after sign-in. Sign-in state lives only in the
 * package's preferences, so removing the access token key is how each test signs out.
 */
package com.dorroro.workers.sync.trakt

import android.content.Context
import androidx.work.Configuration
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.Futures
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.model.Profile
import app.modules.NetworkModule
import app.showdetails.ShowEpisodeFetcher
import app.trakt2.TraktHistoryRemover
import com.domain.persistence.entities.JobEntity
import com.domain.usecases.LastWatchedEpisodes
import com.domain.usecases.LoadEpisodes
import com.domain.usecases.SetWatchedUseCase
import com.domain.usecases.base.BaseUserInteractor
import com.domain.usecases.local.UpNextUpdater
import kotlinx.coroutines.flow.toList
import com.domain.nativelib.NativeLib
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.domain.persistence.entities.embeded.Rating
import com.domain.usecases.FetchMediaDetails
import com.uwetrottmann.trakt5.entities.ClientId
import com.uwetrottmann.trakt5.entities.DeviceCodeAccessTokenRequest
import core.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ReplacementServers
import trakt.saveTraktToken
import java.util.UUID
import java.util.concurrent.Executors

/** Trakt: user actions queued and uploaded, the watched history synced back, against the replacement Trakt server. */
@RunWith(RobolectricTestRunner::class)
class TraktSyncTest {

    companion object {
        /**
         * One set of replacement servers for the class; both tests sign in against the same Trakt
         * server.
         */
        @ClassRule @JvmField val servers = ReplacementServers()
        private val server get() = servers.server
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The package-named preferences that hold the Trakt token the clients and workers read.
     */
    private val prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    /**
     * A fixed profile with language "en" and region "US", given to the TMDB-backed use cases.
     */
    private val profile = Profile(false, "en", "US")

    /** The Trakt client and the history worker as the app's modules build them. */
    private fun trakt(): AppContext = NetworkModule().provideTraktApi(prefs, OkHttpClient(), NativeLib())

    /**
     * The TMDB and TVDB clients come from the same module methods as in the app, so the use cases
     * call the replacement servers.
     */
    private val tmdb = NetworkModule().provideTmdbClient(OkHttpClient(), NativeLib())
    private val tvdb = NetworkModule().provideTvdbApi(OkHttpClient(), NativeLib())

    /**
     * Builds new worker parameters with their own single-thread executor; the progress and
     * foreground updaters just finish.
     */
    private fun params(): WorkerParameters {
        val executor = Executors.newSingleThreadExecutor()
        return WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> Futures.immediateFuture(null) }, { _, _, _ -> Futures.immediateFuture(null) })
    }

    /** Device-code sign-in as the login screen does it: the first poll is refused until the user allows it. */
    private fun signIn(trakt: AppContext) {
        val code = trakt.auth().deviceCode(ClientId().apply { client_id = "local" }).execute().body()!!
        // The poll uses the same "local" client id as the code request.
        val poll = DeviceCodeAccessTokenRequest().apply { this.code = code.device_code; client_id = "local"; client_secret = trakt.clientSecret }
        // Asserting 400 on the first poll pins the refusal the server gives before the user allows
        // the app.
        assertEquals(400, trakt.auth().pollToken(poll).execute().code())
        val token = trakt.auth().pollToken(poll).execute().body()!!
        // Saving the tokens is what signs the app's Trakt client in.
        prefs.saveTraktToken(token.access_token, token.refresh_token, token.expires_in)
    }

    private suspend fun syncHistory(db: MVDatabase, trakt: AppContext): ListenableWorker.Result {
        // Fresh parameters on every call, so each sync is a new worker with a new id.
        val params = params()
        return worker(SyncHistory::class.java.name, params).doWork()
    }

    /** A worker as WorkManager gets it: from the app's own worker factory (MyApplication's configuration). */
    private fun worker(name: String, params: WorkerParameters = params()) =
        (context as Configuration.Provider).workManagerConfiguration.workerFactory
            .createWorkerWithDefaultFallback(context, name, params) as CoroutineWorker

    @Test
    fun syncPullsTheWatchedHistoryIntoTheDatabase() = runBlocking(Dispatchers.IO) {
        val db = MVDatabase.getInstance(context)
        val trakt = trakt()
        // signed out: the server refuses, the worker writes nothing
        prefs.edit().remove("trakt.access_token").commit()
        // The worker still reports Success when signed out; only the unchanged database shows that
        // nothing was synced.
        assertEquals(ListenableWorker.Result.success(), syncHistory(db, trakt))
        assertTrue(db.movieDao.getWatchedMovies(0).none { it.ids.tmdbid == 102 })

        signIn(trakt)

        // watched elsewhere: the app's history writer puts it on Trakt, the sync brings it back
        val ironComet = MovieEntity(ids = Ids(102, "tt0000102", 202, null), general = GeneralInfo("Iron Comet", "Iron Comet"), rating = Rating())
        // syncEntity must return true, meaning the watch of movie 102 was written to Trakt before
        // the sync reads it back.
        assertTrue(TraktHistoryRemover(db, trakt).syncEntity(ironComet))
        assertEquals(ListenableWorker.Result.success(), syncHistory(db, trakt))
        // Filtering to TMDB id 102 leaves exactly one row only if the sync did not insert the
        // movie twice.
        val watched = db.movieDao.getWatchedMovies(0).filter { it.ids.tmdbid == 102 }
        assertEquals(listOf("Iron Comet"), watched.map { it.general.title })
        // The pulled row keeps a watched time, not just the title.
        assertTrue(watched[0].userAction.watched_at != null)
    }

    @Test
    fun markingWatchedIsWrittenLocallyQueuedAndUploadedToTrakt() = runBlocking(Dispatchers.IO) {
        val db = MVDatabase.getInstance(context)
        val trakt = trakt()
        // One details fetcher shared by the up-next updater and the last-watched lookup.
        val details = FetchMediaDetails(tmdb, profile, tvdb, db)
        // The use case gets an up-next updater, the history remover and the database, wired by
        // hand the same way the app's modules wire them.
        val setWatched = SetWatchedUseCase(
            UpNextUpdater(db, LoadEpisodes(tmdb, trakt, db, profile, ShowEpisodeFetcher(tvdb, profile), prefs), details,
                LastWatchedEpisodes(db, details, tmdb, profile), trakt),
            TraktHistoryRemover(db, trakt), db)
        val quietCook = MovieEntity(ids = Ids(103, "tt0000103", 203, null), general = GeneralInfo("The Quiet Cook", "The Quiet Cook"), rating = Rating())
        // Draining the flow ensures the local write and the job queueing finish before the checks.
        setWatched(BaseUserInteractor.Params(quietCook)).toList()
        assertTrue(db.movieDao.getWatchedMovies(0).any { it.ids.tmdbid == 103 })
        // A TRAKT job of kind WATCHED_SET must be queued for the later upload.
        assertTrue(db.seasonDao.findBySource(JobEntity.JobSource.TRAKT).any { it.actionId == JobEntity.JobAction.WATCHED_SET })

        // A nested blocking call, so the local helper can be called and compared in plain
        // expressions.
        fun upload() = runBlocking {
            worker(UploadTraktJob::class.java.name).doWork()
        }
        // signed out, nothing is sent and the jobs wait
        prefs.edit().remove("trakt.access_token").commit()
        // With no access token the upload worker returns Failure, and the job stays queued.
        assertTrue(upload() is ListenableWorker.Result.Failure)
        signIn(trakt)
        assertEquals(ListenableWorker.Result.success(), upload())
        // After a successful upload no WATCHED_SET job is left in the TRAKT queue.
        assertTrue(db.seasonDao.findBySource(JobEntity.JobSource.TRAKT).none { it.actionId == JobEntity.JobAction.WATCHED_SET })
        // The server's watched movies must now include the title sent.
        assertTrue(trakt.sync().watchedMovies(null).execute().body()!!.any { it.movie!!.title == "The Quiet Cook" })
    }
}
