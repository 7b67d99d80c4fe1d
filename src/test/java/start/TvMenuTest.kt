package start

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.ImageCardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ListRow
import app.category2.CategoryListRow
import app.ui.screens.LanguageFragment
import app.ui.screens.MoviesFragment
import app.ui.screens.TvShowsFragment
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.main.home.HomeFragment2
import cloud.talrolor.sstream.tv.main.home.MyListFragment2
import cloud.talrolor.sstream.tv.search.SearchFragment
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.threeten.bp.OffsetDateTime
import server.ReplacementServers

/** The TV side menu's screens and the TV search, from the main screen the launcher opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
class TvMenuTest {

    companion object {
        @ClassRule @JvmField val servers = ReplacementServers()
    }

    /** The user moves to a menu entry and presses the remote's centre key on it. */
    private fun press(activity: FragmentActivity, id: Int) {
        val entry = activity.findViewById<View>(id)
        entry.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        entry.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
    }

    private fun shown(activity: FragmentActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.container)

    private fun rowsOf(adapter: androidx.leanback.widget.ObjectAdapter?) =
        (0 until (adapter?.size() ?: 0)).map { adapter!!.get(it) as ListRow }

    /** The cards on the top activity's screen that show with a size. */
    private fun shownCards(view: View): List<ImageCardView> = when {
        view is ImageCardView -> listOf(view).filter { it.isShown && it.width > 0 && it.mainImageView.height > 0 }
        view is ViewGroup -> (0 until view.childCount).flatMap { shownCards(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts on [view] that show with a size. */
    private fun shownTexts(view: View): List<TextView> = when {
        view is TextView -> listOf(view).filter { it.isShown && it.width > 0 && it.height > 0 }
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun itemsOf(row: ListRow) = (0 until row.adapter.size()).map { row.adapter.get(it) as EntityBase }

    @Test
    fun theMenuEntriesShowTheirScreens() {
        val host = Host()
        val main = host.startToMain()
        // a movie of the home row that the user put on the watch list before
        val home = shown(main) as HomeFragment2
        val hasMovie = { rowsOf(home.categoryRowFragment.adapter).any { row -> itemsOf(row).any { it is MovieEntity } } }
        assertTrue("no home row filled", host.runUntil { rowsOf(home.categoryRowFragment.adapter).any { itemsOf(it).isNotEmpty() } })
        // the rows the app loads first may be of shows; a movie row loads when the user moves to it
        if (!host.runUntil(2_000, hasMovie)) rowsOf(home.categoryRowFragment.adapter).first { "Movies" in it.headerItem.name }
            .let { home.categoryRowFragment.onItemViewSelectedListener.onItemSelected(null, null, null, it) }
        assertTrue("no movie row filled", host.runUntil(done = hasMovie))
        val movie = rowsOf(home.categoryRowFragment.adapter).flatMap { itemsOf(it) }.filterIsInstance<MovieEntity>().first()
        // the home's loads write the rows' movies; they settle before the user's action is stored
        host.runUntil(3_000) { false }
        movie.userAction.watchlist_at = OffsetDateTime.now()
        runBlocking(Dispatchers.IO) { MVDatabase.getInstance(host.app).getMovieDao().upsert(movie) }

        // Back opens the side menu over the home: its entries in words, in front, the focus on Home
        main.onBackPressed()
        host.runUntil(500) { false }
        val labels = listOf(R.id.btn_search to "Search", R.id.btn_home to "Home", R.id.btn_movies to "Movies", R.id.btn_tv to "TV Shows",
            R.id.btnFeaturesList to "Featured", R.id.btnMyList to "My List", R.id.btn_genre to "Genres", R.id.btn_language to "Language",
            R.id.btn_settings to "Settings", R.id.btn_exit to "Exit")
        val root = main.findViewById<ViewGroup>(R.id.llSideMenu).parent as ViewGroup
        val menu = root.getChildAt(root.childCount - 1)
        for ((id, label) in labels) {
            val entry = menu.findViewById<TextView>(id)
            assertEquals(label, entry.text.toString())
            val at = IntArray(2).also { entry.getLocationInWindow(it) }
            assertTrue(label, entry.isShown && entry.width == menu.width && entry.height > 0 && at[1] + entry.height <= root.height)
        }
        assertTrue(menu.width > 0 && menu.width < root.width / 2 && menu.alpha == 1f)
        assertTrue(main.findViewById<View>(R.id.btn_home).isFocused)
        host.screenshot(java.io.File("target/menu.png"))

        for ((entry, screen) in listOf(R.id.btn_movies to MoviesFragment::class.java, R.id.btn_tv to TvShowsFragment::class.java,
            R.id.btn_language to LanguageFragment::class.java)) {
            press(main, entry)
            assertTrue("no ${screen.simpleName}", host.runUntil { screen.isInstance(shown(main)) && shown(main)!!.view?.isAttachedToWindow == true })
            assertTrue(main.findViewById<View>(entry).isActivated)
            // the screen shows its name in the menu entry's words, whole on the screen
            val name = main.findViewById<TextView>(entry).text.toString()
            assertTrue(name, host.runUntil { shownTexts(shown(main)!!.requireView()).any { it.text.toString() == name &&
                android.graphics.Rect().also { r -> it.getGlobalVisibleRect(r) }.let { r -> r.width() == it.width && r.height() == it.height } } })
        }
        // a menu choice closes the menu: the chosen screen takes the whole screen, in front and opaque
        val content = main.findViewById<View>(R.id.container)
        host.runUntil(500) { false }
        assertTrue(root.getChildAt(root.childCount - 1) == main.findViewById(R.id.llSideMenu))
        assertEquals(root.width, content.width)
        assertEquals(1f, content.alpha)
        assertTrue(!main.findViewById<View>(R.id.btn_home).isShown)

        press(main, R.id.btnMyList)
        assertTrue("no MyListFragment2", host.runUntil { shown(main) is MyListFragment2 && shown(main)!!.view != null })
        val rows = (shown(main) as MyListFragment2).categoryRowFragment
        assertTrue("no my list rows", host.runUntil { rowsOf(rows.adapter).isNotEmpty() })
        assertEquals(listOf("History", "Collection", "Watchlist"), rowsOf(rows.adapter).map { it.headerItem.name })
        // empty rows step on to the next one until the watch list fills
        assertTrue("the watch list row did not fill", host.runUntil {
            rowsOf(rows.adapter).last().let { row -> itemsOf(row).any { it is MovieEntity && it.ids == movie.ids } }
        })
        assertTrue(rowsOf(rows.adapter).take(2).all { itemsOf(it).isEmpty() })
    }

    @Test
    fun searchShowsMatchingMoviesAndShowsAndAnEmptyQueryNone() {
        val host = Host()
        val main = host.startToMain()
        press(main, R.id.btn_search)
        assertTrue("no SearchActivity", host.runUntil { host.top?.javaClass?.simpleName == "SearchActivity" })
        val search = (host.top as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragmentContainer) as SearchFragment

        fun titles(header: String) = rowsOf(search.resultsAdapter).filter { it.headerItem.name == header }
            .flatMap { itemsOf(it) }.map { (it as? MovieEntity)?.general?.title ?: (it as ShowEntity).general.title }.toSet()

        // "et": two movies and one show of the replacement TMDB hold it in their titles
        search.setSearchQuery("et", true)
        assertTrue("no results", host.runUntil { titles("Shows :").isNotEmpty() })
        host.runUntil(1_000) { false }
        assertEquals(setOf("Iron Comet", "The Quiet Cook"), titles("Movies :"))
        assertEquals(setOf("Orbit Street"), titles("Shows :"))
        assertTrue(rowsOf(search.resultsAdapter).flatMap { itemsOf(it) }.all { (it is MovieEntity) == (it !is ShowEntity) })
        // one search shows one set of rows, with its cards
        assertEquals(2, search.resultsAdapter.size())
        assertTrue("no result card shows", host.runUntil { shownCards(host.top!!.window.decorView).isNotEmpty() })
        host.screenshot(java.io.File("target/search.png"))

        search.setSearchQuery("", false)
        host.runUntil(1_000) { false }
        assertEquals(0, search.resultsAdapter.size())
    }
}
