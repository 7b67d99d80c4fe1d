/*
 * Signs in to the replacement Trakt server, makes changes as another device would, and then runs
 * the sync workers to check what lands in the local database. Each worker comes from the app's own
 * WorkManager factory and has doWork called directly, so the app's injected Trakt client and
 * database are the ones under test. signIn repeats the device-code flow and saves the token in the
 * package's default preferences, where the app's client finds it. The second test queues user
 * actions through the view models' use cases, so they become TRAKT jobs, and then checks that an
 * upload with a bad token keeps them and one with a valid token clears them.
 */
package com.dorroro.workers.sync.trakt

import android.content.Context
import androidx.work.Configuration
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.lifecycle.SavedStateHandle
import app.injection.AppComponent
import app.injection.RetainedComponentImpl
import app.injection.ViewModelComponent
import com.domain.persistence.entities.JobEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Rating
import com.domain.usecases.base.BaseUserInteractor
import core.AppContext
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.toList
import org.junit.Assert.assertTrue
import app.modules.NetworkModule
import com.domain.nativelib.NativeLib
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.embeded.Ids
import com.dorroro.workers.sync.LoadUpNext
import com.google.common.util.concurrent.Futures
import com.uwetrottmann.trakt5.entities.ClientId
import com.uwetrottmann.trakt5.entities.DeviceCodeAccessTokenRequest
import com.uwetrottmann.trakt5.entities.MovieIds
import com.uwetrottmann.trakt5.entities.ShowIds
import com.uwetrottmann.trakt5.entities.SyncEpisode
import com.uwetrottmann.trakt5.entities.SyncItems
import com.uwetrottmann.trakt5.entities.SyncMovie
import com.uwetrottmann.trakt5.entities.SyncSeason
import com.uwetrottmann.trakt5.entities.SyncShow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ReplacementServers
import trakt.saveTraktToken
import java.util.UUID
import java.util.concurrent.Executors

/** The Trakt sync chain (history, collection, watchlist, then up next) pulls what was done elsewhere into the database. */
@RunWith(RobolectricTestRunner::class)
class TraktPullSyncTest {

    companion object {
        /**
         * Replacement servers shared by both tests, so the Trakt state each test adds stays in
         * place for the rest of the class.
         */
        @ClassRule @JvmField val servers = ReplacementServers()
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The package-named preferences file, which both the token saver and the app's Trakt client
     * use.
     */
    private val prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    /** A worker as WorkManager gets it, from the app's own worker factory. */
    private fun run(worker: Class<*>): ListenableWorker.Result = runBlocking(Dispatchers.IO) {
        // A new single-thread executor per run backs both of WorkManager's executors.
        val executor = Executors.newSingleThreadExecutor()
        // Progress and foreground updates are accepted and thrown away; these tests check only the
        // result and the database.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> Futures.immediateFuture(null) }, { _, _, _ -> Futures.immediateFuture(null) })
        ((context as Configuration.Provider).workManagerConfiguration.workerFactory
            .createWorkerWithDefaultFallback(context, worker.name, params) as CoroutineWorker).doWork()
    }

    /** Device-code sign-in as the login screen does it (the server allows the app at the second poll). */
    private fun signIn(): AppContext {
        // The test's own Trakt client, built by the same module method the app uses, with the same
        // preferences.
        val trakt = NetworkModule().provideTraktApi(prefs, OkHttpClient(), NativeLib())
        // The device code request; the !! fails the test at once if the server gives no body.
        val code = trakt.auth().deviceCode(ClientId().apply { client_id = "local" }).execute().body()!!
        // The poll carries the device code and the client's own id and secret.
        val poll = DeviceCodeAccessTokenRequest().apply {
            this.code = code.device_code; client_id = trakt.clientId; client_secret = trakt.clientSecret
        }
        // The first poll's answer is ignored; only the second poll's body must hold a token.
        trakt.auth().pollToken(poll).execute()
        val token = trakt.auth().pollToken(poll).execute().body()!!
        // Saving the access token, refresh token and lifetime signs the app in for every worker
        // run after this.
        prefs.saveTraktToken(token.access_token, token.refresh_token, token.expires_in)
        return trakt
    }

    @Test
    fun collectionWatchlistAndUpNextArePulledIntoTheDatabase() = runBlocking(Dispatchers.IO) {
        val trakt = signIn()

        // done on another device: collected, watchlisted, and the first episode of a show watched
        trakt.sync().addItemsToCollection(SyncItems().movies(SyncMovie().id(MovieIds.tmdb(104)))
            .shows(SyncShow().id(ShowIds.tmdb(302)))).execute()
        trakt.sync().addItemsToWatchlist(SyncItems().movies(SyncMovie().id(MovieIds.tmdb(101)))
            .shows(SyncShow().id(ShowIds.tmdb(301)))).execute()
        trakt.sync().addItemsToWatchedHistory(SyncItems().shows(SyncShow().id(ShowIds.tmdb(301))
            .seasons(SyncSeason().number(1).episodes(SyncEpisode().number(1))))).execute()

        // the chain the Trakt settings schedule (SyncScheduler), in its order
        for (worker in listOf(SyncHistory::class.java, SyncWatchList::class.java, SyncCollection::class.java, LoadUpNext::class.java)) {
            // The worker's simple name is the failure message, so a failure names the step;
            // LoadUpNext runs last, after the history it reads from is synced.
            assertEquals(worker.simpleName, ListenableWorker.Result.success(), run(worker))
        }
        val db = MVDatabase.getInstance(context)
        // Each lookup uses the full Ids, and the !! fails the test if the sync created no row for
        // that title.
        assertNotNull(db.movieDao.findByIds(Ids(104, "tt0000104", 204))!!.userAction.collected_at)
        assertNotNull(db.watchDao.findByIds(Ids(302, "tt0000302", 402))!!.userAction.collected_at)
        assertNotNull(db.movieDao.findByIds(Ids(101, "tt0000101", 201))!!.userAction.watchlist_at)
        assertNotNull(db.watchDao.findByIds(Ids(301, "tt0000301", 401))!!.userAction.watchlist_at)
        val upNext = db.getProviderDao().getUpNextEpisodes(10, 0).first()
        // after the watched S1E1 of Glass Valley comes its S1E2
        assertEquals(1 to 2, upNext.single { it.tmdbShowID == 301 }.let { it.season to it.number })
    }

    @Test
    fun queuedWatchlistAndCollectionJobsUploadAndAFailedUploadKeepsThem() = runBlocking(Dispatchers.IO) {
        // the user's actions as the detail screens' view models get them from the app's components
        val app = (context as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        // A fresh retained component and an empty SavedStateHandle stand in for a screen's view
        // model scope.
        val component = ViewModelComponent(app, RetainedComponentImpl(app), SavedStateHandle())
        val ironComet = MovieEntity(ids = Ids(102, "tt0000102", 202, null), general = GeneralInfo("Iron Comet", "Iron Comet"), rating = Rating())
        val quietCook = MovieEntity(ids = Ids(103, "tt0000103", 203, null), general = GeneralInfo("The Quiet Cook", "The Quiet Cook"), rating = Rating())
        // toList collects the use case's flow to the end, so the job is queued before queued()
        // reads it.
        ViewModelComponent.createWatchlistUseCase(component)(BaseUserInteractor.Params(ironComet)).toList()
        ViewModelComponent.createCollectionAddUseCase(component)(BaseUserInteractor.Params(quietCook)).toList()
        val db = MVDatabase.getInstance(context)
        // The kinds of TRAKT jobs still queued; as a set, duplicate jobs of one kind count once.
        fun queued() = db.seasonDao.findBySource(JobEntity.JobSource.TRAKT).map { it.actionId }.toSet()
        val both = setOf(JobEntity.JobAction.WATCHLIST_ADD, JobEntity.JobAction.COLLECTION_ADD)
        assertEquals(both, queued())

        // Trakt refuses the upload (the sign-in was revoked): the jobs wait in the queue
        prefs.saveTraktToken("revoked", "revoked", 3600)
        // Only the queue is checked after this run, not the worker's result.
        run(UploadTraktJob::class.java)
        assertEquals(both, queued())

        // Signing in again overwrites the invalid token with a valid one.
        val trakt = signIn()
        assertEquals(ListenableWorker.Result.success(), run(UploadTraktJob::class.java))
        // An empty set means every queued job was removed once the upload went through.
        assertEquals(emptySet<JobEntity.JobAction>(), queued())
        // The uploads must also appear on the server: movie 102 in the watchlist and movie 103 in
        // the collection.
        assertTrue(trakt.sync().watchlistMovies(null).execute().body()!!.any { it.movie!!.ids!!.tmdb == 102 })
        assertTrue(trakt.sync().collectionMovies(null).execute().body()!!.any { it.movie!!.ids!!.tmdb == 103 })
    }
}
