/*
 * Runs the splash's background workers and the category loader against the replacement servers,
 * always building each worker through the app's own WorkManager worker factory and calling doWork
 * directly on a blocking IO coroutine. The release server starts empty, and the tests run in name
 * order, so the update test sees no release first and then publishes its own builds through
 * publish. The progress list gathers every progress value any worker reports in this class. The
 * last test instead drives the real screens through Host: the splash's check finds a published
 * build, the dialog leads to settings, and the download ends in an install intent.
 */
package com.dorroro.workers

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import app.utils.SizeFormatter
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.setting.SettingsActivity
import org.junit.FixMethodOrder
import org.junit.runners.MethodSorters
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.Host
import android.net.Uri
import androidx.work.Configuration
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.CategoryEntity
import com.dorroro.workers.downloader.ApkDownloader
import com.dorroro.workers.getAdsConfig.GetAdsConfig
import com.dorroro.workers.scapers.CheckScraper
import com.dorroro.workers.sync.LoadCategories
import com.dorroro.workers.update.CheckUpdate
import com.google.common.util.concurrent.Futures
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.ClassRule
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ReplacementServers
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/** The splash's background jobs (update check and APK download, ads config, scraper switch) and the category loader. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the update check of a fresh release server comes first
class UpdateAndConfigWorkersTest {

    companion object {
        /**
         * One set of replacement servers for the whole class; each publish, the scraper switch and
         * every worker call goes to it.
         */
        @ClassRule @JvmField val servers = ReplacementServers()
        private val server get() = servers.server
    }

    /**
     * Robolectric's application, which must also be the Configuration.Provider that run casts it
     * to.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The app's default preferences file, named after the package, where the workers write their
     * settings.
     */
    private val prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    /**
     * Thread-safe because the worker reports progress from its own thread; it is never cleared, so
     * it holds every value since the class started.
     */
    private val progress = CopyOnWriteArrayList<Int>()

    /** A worker as WorkManager gets it: from the app's own worker factory, its progress recorded. */
    private fun run(worker: Class<*>, input: Data = Data.EMPTY): ListenableWorker.Result = runBlocking(Dispatchers.IO) {
        // A fresh single-thread executor per run, used both as the background executor and behind
        // WorkManager's task executor.
        val executor = Executors.newSingleThreadExecutor()
        // The progress updater records the "progress" int of each update, or -1 if it is missing,
        // and finishes at once; the foreground updater does nothing.
        val params = WorkerParameters(UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, data -> progress.add(data.getInt("progress", -1)); Futures.immediateFuture(null) },
            { _, _, _ -> Futures.immediateFuture(null) })
        ((context as Configuration.Provider).workManagerConfiguration.workerFactory
            .createWorkerWithDefaultFallback(context, worker.name, params) as CoroutineWorker).doWork()
    }

    /** The maker publishes a build on the release server. */
    private fun publish(versionCode: Int, apk: ByteArray) {
        // Name and description go in the query and the APK bytes form the POST body, so the check
        // can report both the text and the exact size.
        val request = Request.Builder()
            .url("${server.base()}/CheckUpdate?versionCode=$versionCode&name=sstream-$versionCode&description=Faster+start")
            .post(apk.toRequestBody()).build()
        // Publishing must answer 201 Created, or the test fails before any worker runs.
        OkHttpClient().newCall(request).execute().use { assertEquals(201, it.code) }
    }

    @Test
    fun newerVersionIsReportedAndItsApkDownloadsWithProgress() {
        // no release, or only the installed version: nothing to offer
        assertTrue(run(CheckUpdate::class.java) is ListenableWorker.Result.Failure)
        // A repeating, non-constant byte pattern, so the byte-for-byte comparison later catches
        // truncation or reordering, not just a wrong length.
        val apk = ByteArray(40_000) { (it % 251).toByte() }
        publish(12101, apk)
        // Publishing only 12101 still gives Failure, so the check needs a strictly higher version
        // code before it offers anything.
        assertTrue(run(CheckUpdate::class.java) is ListenableWorker.Result.Failure)

        publish(12102, apk)
        // The cast throws and fails the test if the worker returns Retry or Failure.
        val found = run(CheckUpdate::class.java) as ListenableWorker.Result.Success
        val update = found.outputData
        assertEquals(12102, update.getInt(CheckUpdate.KEY_APK_VERSION_CODE, 0))
        assertEquals(apk.size.toLong(), update.getLong(CheckUpdate.KEY_APK_SIZE, 0))
        assertEquals("Faster start", update.getString(CheckUpdate.KEY_APK_DESCRIPTION))

        // The downloader takes its URL, file name and type as plain input keys, chained straight
        // from the check's output.
        val input = Data.Builder().putString("key_file_url", update.getString(CheckUpdate.KEY_APK_URL))
            .putString("key_file_name", update.getString(CheckUpdate.KEY_APK_NAME)).putString("key_file_type", "apk").build()
        val downloaded = run(ApkDownloader::class.java, input) as ListenableWorker.Result.Success
        val uri = Uri.parse(downloaded.outputData.getString("key_file_uri"))
        // The result is a content URI, so the file is read back through the content resolver and
        // compared with the published bytes.
        assertArrayEquals(apk, context.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
        assertTrue(progress.size > 2)
        // A list equal to its sorted copy proves that progress never went backwards; with the size
        // check above and the final 100, a real sequence of steps was reported.
        assertEquals(progress.sorted(), progress)
        assertEquals(100, progress.last())
    }

    @Test
    fun adsConfigIsFetchedAndStored() {
        // Removing the stored value first makes the later read prove that this run wrote it.
        prefs.edit().remove("pref_ads_config").commit()
        assertEquals(ListenableWorker.Result.success(), run(GetAdsConfig::class.java))
        val stored = prefs.getString("pref_ads_config", null)!!
        // The stored JSON is passed as the failure message, so a mismatch shows what was saved.
        assertTrue(stored, stored.contains("\"admob-banner\"") && stored.contains("\"houseAd\""))
    }

    @Test
    fun scraperSwitchOfTheBackendSetsThePreference() {
        // Sets the backend's switch for the build keyed 12101 by posting "true" or "false" as the
        // body.
        fun switch(on: Boolean) = OkHttpClient().newCall(Request.Builder().url("${server.base()}/CheckScraper/12101")
            .post(on.toString().toRequestBody()).build()).execute().close()
        switch(false)
        assertEquals(ListenableWorker.Result.success(), run(CheckScraper::class.java))
        // The default of true makes this pass only if the worker actually wrote false; the later
        // check uses a default of false for the same reason.
        assertFalse(prefs.getBoolean("pref_enable_scraper", true))
        switch(true)
        run(CheckScraper::class.java)
        assertTrue(prefs.getBoolean("pref_enable_scraper", false))
    }

    @Test
    fun categoryLoaderTakesTheNamesTheSourcesGiveNow() = runBlocking(Dispatchers.IO) {
        val dao = MVDatabase.getInstance(context).getJobDao()
        // A stored TMDB movie genre 18 under an outdated name, "Dramas", with updateAt 5.
        val drama = CategoryEntity(CategoryEntity.Source.TMDB, CategoryEntity.Type.Movie, 18, CategoryEntity.SourceType.Genre, "Dramas", 5L)
        dao.insertCategory(drama)
        assertEquals(ListenableWorker.Result.success(), run(LoadCategories::class.java))
        // single throws if the loader left the row missing or duplicated it, so the assertion also
        // proves an update in place.
        val stored = dao.getAllCategories().first().single { it.source == drama.source && it.type == drama.type && it.id == 18 }
        // The source's current name, "Drama", replaces the stored one, while updateAt stays at the
        // stored 5.
        assertEquals("Drama", stored.name)
        assertEquals(5L, stored.updateAt)
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun updateDialogsButtonDownloadsThePublishedApkWithProgress() {
        val apk = ByteArray(200_000) { (it % 241).toByte() }
        publish(12109, apk)
        val host = Host()
        host.start(host.launcherIntent())
        // the main screen offers the release that the splash's check found
        val offer = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it is AlertDialog } as AlertDialog? }
        // Up to 60 seconds for the splash check to finish and the dialog to name the published
        // version.
        assertTrue("no update dialog", host.runUntil(60_000) { offer() != null && host.texts().any { "12109" in it } })
        offer()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Settings must show the release name, the size as SizeFormatter renders it, and the
        // description.
        val release = listOf("sstream-12109", SizeFormatter.formatSize(apk.size.toLong()), "Faster start")
        assertTrue(host.texts().toString(), host.runUntil { host.top is SettingsActivity && host.texts().containsAll(release) })

        val screen = host.top!!
        screen.findViewById<View>(R.id.update_download).performClick()
        val bar = screen.findViewById<ProgressBar>(R.id.update_progress)
        val shown = mutableListOf<Int>()
        var install: Intent? = null
        // A 60-second deadline; the loop also stops as soon as an activity start is recorded.
        val end = System.currentTimeMillis() + 60_000
        while (install == null && System.currentTimeMillis() < end) {
            // Idling the main looper applies the progress posts and the start of the install
            // screen that the worker queued.
            shadowOf(Looper.getMainLooper()).idle()
            if (bar.isShown) shown += bar.progress
            // nextStartedActivity removes the intent it returns, so each start is seen once, and
            // null means none yet.
            install = shadowOf(host.app).nextStartedActivity
            // The short sleep gives the download thread time between polls.
            Thread.sleep(5)
        }
        // the downloaded file goes to the installer
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The install intent's data URI must open to exactly the published bytes.
        assertArrayEquals(apk, context.contentResolver.openInputStream(install.data!!)!!.use { it.readBytes() })
        // the bar showed while the worker ran (its steps are too quick to see here) and stands full at the end
        assertTrue(shown.isNotEmpty())
        assertEquals(100, bar.progress)
    }
}
