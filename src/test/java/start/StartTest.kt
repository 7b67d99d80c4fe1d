package start

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.CategoryEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.ReplacementServers

/** The start as Android runs it (issue 8): launcher activity, splash, main screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
class StartTest {

    companion object {
        @ClassRule @JvmField val servers = ReplacementServers()
    }

    private fun startToMain(host: Host) = host.apply {
        start(launcherIntent())
        assertTrue("the splash did not open MainActivity", runUntil { top?.javaClass?.name == "cloud.talrolor.sstream.tv.main.MainActivity" })
    }

    private fun categoriesOf(host: Host): List<CategoryEntity> =
        host.top!!.intent.getParcelableArrayListExtra("categories", CategoryEntity::class.java)!!

    private fun shownDialog(): AlertDialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing } as AlertDialog?

    @Test
    fun firstStartOpensTheMainScreenWithTheSeededCategoriesAndTheDisclaimer() {
        val host = startToMain(Host())
        val stored = runBlocking { MVDatabase.getInstance(host.app).getJobDao().getAllCategories().first() }
        val passed = categoriesOf(host)
        assertTrue(passed.map { it.name }.toString(), "Popular Movies" in passed.map { it.name })
        assertEquals(stored, passed)
        assertTrue(host.texts().toString(), "Terms and conditions" in host.texts())
    }

    @Test
    fun theSplashsQueuedWorkRunsAtStart() {
        // the backend has switched the scrapers off for this version
        OkHttpClient().newCall(Request.Builder().url("${servers.server.base()}/CheckScraper/12101")
            .post("false".toRequestBody()).build()).execute().close()
        val host = Host()
        // the user has turned the Trakt sync in the background on
        val prefs = host.app.getSharedPreferences(host.app.packageName, Context.MODE_PRIVATE)
        prefs.edit().putBoolean("pref_sync_on_background", true).commit()
        startToMain(host)
        val work = WorkManager.getInstance(host.app)
        val sync = { work.getWorkInfosForUniqueWork("trakt_sync_woker").get().associate { it.tags.first { t -> "." in t }.substringAfterLast('.') to it.state } }
        val states = { listOf("get_ads_config_woker", "check_scraper", "check_new_version_woker").map { work.getWorkInfosForUniqueWork(it).get().single().state } +
            work.getWorkInfosByTag("com.dorroro.workers.sync.trakt.UploadTraktJob").get().map { it.state } + sync().values }
        assertTrue(states().toString(), host.runUntil { states().all { it.isFinished } })
        assertEquals(listOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.SUCCEEDED), states().take(2))
        // signed out, the sync takes nothing; up next, last in the chain, then finds nothing and fails as it is written to
        assertEquals(mapOf("SyncHistory" to WorkInfo.State.SUCCEEDED, "SyncWatchList" to WorkInfo.State.SUCCEEDED,
            "SyncCollection" to WorkInfo.State.SUCCEEDED, "LoadUpNext" to WorkInfo.State.FAILED), sync())
        val adsConfig = prefs.getString("pref_ads_config", null)!!
        assertTrue(adsConfig, "\"houseAd\"" in adsConfig)
        assertFalse(prefs.getBoolean("pref_enable_scraper", true))
    }

    @Test
    fun secondStartSkipsTheSeedingAndTheAcceptedDisclaimer() {
        val host = startToMain(Host())
        shownDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.runUntil(2_000) { false }
        val prefs = host.app.getSharedPreferences(host.app.packageName, Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("pref_show_disclaimer", false))
        // the user drops a seeded row; a second seeding would bring it back
        val dao = MVDatabase.getInstance(host.app).getJobDao()
        val dropped = categoriesOf(host).first { it.name == "Popular Movies" }
        runBlocking(Dispatchers.IO) { dao.deleteCategory(dropped) }
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        host.top!!.finish()
        host.runUntil(2_000) { host.top == null }

        startToMain(host)
        val names = categoriesOf(host).map { it.name }
        assertFalse(names.toString(), "Popular Movies" in names)
        assertEquals(runBlocking { dao.getAllCategories().first() }, categoriesOf(host))
        assertEquals(null, shownDialog())
    }
}
