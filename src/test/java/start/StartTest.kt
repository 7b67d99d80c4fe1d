package start

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.ListRow
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.main.home.HomeFragment2
import com.domain.persistence.entities.EntityBase
import extensions.getDisplayTitle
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

/** The start as Android runs it: launcher activity, splash, main screen. */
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

    /** Waits until the home's banner shows the first title of its first filled row; returns that title and its row. */
    private fun bannerOfFirstFilledRow(host: Host): Pair<String, Int> {
        val home = (host.top as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container) as HomeFragment2
        val rows = { home.categoryRowFragment.adapter.let { a -> (0 until a.size()).map { (a.get(it) as ListRow).adapter } } }
        val filled = { rows().indexOfFirst { it.size() > 0 } }
        val title = { if (filled() < 0) null else (rows()[filled()].get(0) as EntityBase).getDisplayTitle() }
        assertTrue("no banner of the first filled row", host.runUntil { title() != null && home.binding.titleView.text.toString() == title() })
        assertTrue(host.texts().toString(), title() in host.texts())
        return title()!! to filled()
    }

    /** The poster cards the home shows, laid out with a size. */
    private fun shownCards(host: Host): List<ImageCardView> {
        fun cards(v: android.view.View): List<ImageCardView> = when {
            v is ImageCardView -> listOf(v).filter { it.isShown && it.mainImageView.width > 0 && it.mainImageView.height > 0 }
            v is android.view.ViewGroup -> (0 until v.childCount).flatMap { cards(v.getChildAt(it)) }
            else -> emptyList()
        }
        return cards(host.top!!.window.decorView)
    }

    private fun shownDialog(): AlertDialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing } as AlertDialog?

    @Test
    fun firstStartOpensTheMainScreenWithTheSeededCategoriesAndTheDisclaimer() {
        val host = startToMain(Host())
        val stored = runBlocking { MVDatabase.getInstance(host.app).getJobDao().getAllCategories().first() }
        val passed = categoriesOf(host)
        assertTrue(passed.map { it.name }.toString(), "Popular Movies" in passed.map { it.name })
        assertEquals(stored, passed)
        assertTrue(host.texts().toString(), "Terms and conditions" in host.texts())
        // the seeded rows in the order of the app's data on every first start; the banner and cards of the first
        assertEquals(listOf("Popular Movies", "Trending Movies", "Top Rated Movies", "Popular Shows", "Trending Shows", "Airing Today"),
            passed.map { it.name })
        assertEquals(0, bannerOfFirstFilledRow(host).second)
        assertTrue("no home card shows", host.runUntil { shownCards(host).isNotEmpty() })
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
        // and puts the shows of a genre that no show of the replacement TMDB has at the top
        val action = CategoryEntity(CategoryEntity.Source.TMDB, CategoryEntity.Type.Show, 28, CategoryEntity.SourceType.Genre, "Action")
        runBlocking(Dispatchers.IO) { dao.insertCategory(action.copy(updateAt = System.currentTimeMillis() + 1_000)) }
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        host.top!!.finish()
        host.runUntil(2_000) { host.top == null }

        startToMain(host)
        val names = categoriesOf(host).map { it.name }
        assertFalse(names.toString(), "Popular Movies" in names)
        assertEquals(runBlocking { dao.getAllCategories().first() }, categoriesOf(host))
        assertEquals(null, shownDialog())
        // the first row stays empty: the banner shows the next filled row's first title
        assertEquals("Action", names.first())
        val (_, row) = bannerOfFirstFilledRow(host)
        assertTrue(row > 0)
        val rows = ((host.top as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container) as HomeFragment2).categoryRowFragment
        assertEquals(row, rows.selectedPosition)
        // the loader stops at that row: the empty row's answers to its own selection step it no further
        host.runUntil(2_000) { false }
        assertEquals(row, rows.selectedCategoryIndex)
    }
}
