package com.dorroro.home

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.setting.SettingsActivity
import com.domain.persistence.entities.CategoryEntity
import com.dorroro.home.ui.browse.BrowseFragment
import com.dorroro.home.ui.home.menu.FilterFragment
import com.dorroro.home.ui.home.menu.SortFragment
import extensions.title
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.ReplacementServers
import start.Host
import java.time.Duration
import ui.menu.MenuManagerFragment

/** The phone browse grid: a genre category pages TMDB discover, narrowed by the filter menu and ordered by its sort. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class BrowsePagingTest {

    companion object {
        @ClassRule @JvmField val servers = ReplacementServers()
    }

    private val host = Host()
    private lateinit var settings: SettingsActivity
    private lateinit var grid: BrowseFragment
    private val shown get() = grid.adapter.snapshot().items.map { it.title }

    /** Opens [category]'s grid as a category click opens it. */
    private fun open(category: CategoryEntity) {
        settings = host.start(Intent(host.app, SettingsActivity::class.java)) as SettingsActivity
        settings.navController!!.navigate(R.id.browseFragment, bundleOf("categoryEntity" to category))
        host.runUntil(1_000) { false }
        grid = settings.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as BrowseFragment
    }

    private val drama = CategoryEntity(CategoryEntity.Source.TMDB, CategoryEntity.Type.Movie, 18, CategoryEntity.SourceType.Genre, "Drama")

    /** The screen of type [T] the side menu panel shows. */
    private inline fun <reified T : Fragment> menu(): T {
        val menus = settings.supportFragmentManager.findFragmentByTag("MenuManagerFragmentTag") as MenuManagerFragment
        assertTrue("no ${T::class.simpleName}", host.runUntil { menus.childFragmentManager.fragments.any { it is T && it.isResumed } })
        // the drawer slides open over the frames that follow (Robolectric draws none: each frame's scroll step is run here)
        val drawer = settings.findViewById<DrawerLayout>(R.id.main_drawer_layout)
        assertTrue("drawer closed", host.runUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.END) })
        return menus.childFragmentManager.fragments.filterIsInstance<T>().last()
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Where [view] shows on screen; it shows whole. */
    private fun shown(view: View) = Rect().also {
        assertTrue("$view not whole on screen", view.isShown && view.getGlobalVisibleRect(it) && it.width() == view.width && it.height() == view.height)
    }

    /** Clicks the row of the shown list dialog that reads [text]. */
    private fun pick(text: String) {
        val dialog = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing } }
        assertTrue("no list", host.runUntil { dialog() != null })
        val list = dialog()!!.listView
        val at = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == text }
        list.performItemClick(null, at, at.toLong())
        host.runUntil(200) { false }
    }

    @Test
    fun genreGridPagesDiscoverWithTheChosenFilterAndSort() {
        open(drama)
        // the catalog's dramas, most popular first
        assertTrue(shown.toString(), host.runUntil { shown == listOf("Harbour Lights", "The Quiet Cook") })
        // the grid's cards show their titles
        assertTrue(host.texts().toString(), host.runUntil { host.texts().containsAll(listOf("Harbour Lights", "The Quiet Cook")) })

        // the filter menu, from the screen's item in the action bar above the grid, shows the current sort and filter
        val bar = settings.findViewById<View>(androidx.appcompat.R.id.action_bar)
        val item = find(bar, "Filter and sort")!!
        assertTrue(shown(bar).contains(shown(item)) && shown(bar).bottom <= shown(grid.requireView()).top)
        item.performClick()
        val filter = menu<FilterFragment>()
        assertTrue(host.texts().toString(), host.runUntil {
            host.texts().containsAll(listOf("Filter and sort", "Sorted by Popularity, descending", "Year", "Vote average", "Include adult"))
        })
        // the sort by release date orders the grid anew
        filter.binding.sortLayout.performClick()
        val sort = menu<SortFragment>()
        assertTrue(host.texts().toString(), host.runUntil { host.texts().containsAll(listOf("Ascending", "Descending", "Primary release date")) })
        find(sort.requireView(), "Primary release date")!!.let { it.parent.parent as View }.performClick()
        assertTrue(shown.toString(), host.runUntil { shown == listOf("The Quiet Cook", "Harbour Lights") })
        // the year chosen in the filter narrows it to that year's
        settings.findViewById<View>(R.id.button_back).performClick()
        menu<FilterFragment>().binding.layoutSelectYear.performClick()
        pick("2019")
        assertTrue(shown.toString(), host.runUntil { shown == listOf("Harbour Lights") })
        assertEquals("2019", filter.binding.textYearValue.text.toString())
    }

    @Test
    fun nowPlayingAndAiringTodayListTheCatalogueNewestFirst() {
        // the movies now playing, as a long press on the home's chip opens them
        open(CategoryEntity(CategoryEntity.Source.TMDB, CategoryEntity.Type.Movie, CategoryEntity.Generic.NowPLaying.ordinal, CategoryEntity.SourceType.Generic, "Now playing"))
        assertTrue(shown.toString(), host.runUntil { shown.take(4) == listOf("Night Ledger", "Iron Comet", "The Quiet Cook", "Harbour Lights") })
        assertTrue(host.texts().toString(), host.runUntil { host.texts().containsAll(listOf("Night Ledger", "Iron Comet")) })
        // the shows airing today
        open(CategoryEntity(CategoryEntity.Source.TMDB, CategoryEntity.Type.Show, CategoryEntity.Generic.AiringToday.ordinal, CategoryEntity.SourceType.Generic, "Airing Today"))
        assertTrue(shown.toString(), host.runUntil { shown == listOf("Orbit Street", "Glass Valley") })
    }

    @Test
    fun menusTakeAnyValueAnAscendingOrderAndOnlyTheirLists() {
        open(drama)
        assertTrue(shown.toString(), host.runUntil { shown.size == 2 })
        shadowOf(settings).clickMenuItem(R.id.menu_filter)
        val filter = menu<FilterFragment>()
        // a year, then "Any": the year's filter is dropped again
        filter.binding.layoutSelectYear.performClick()
        pick("2020")
        assertTrue(shown.toString(), host.runUntil { shown == listOf("The Quiet Cook") })
        filter.binding.layoutSelectYear.performClick()
        pick("Any")
        assertTrue(shown.toString(), host.runUntil { shown.size == 2 })
        // the vote row takes its value
        filter.binding.layoutVoteAverage.performClick()
        pick("7")
        assertEquals("7", filter.binding.textVoteAverageValue.text.toString())
        // the ascending order, least popular first
        filter.binding.sortLayout.performClick()
        val sort = menu<SortFragment>()
        (find(sort.requireView(), "Ascending") as RadioButton).performClick()
        assertTrue(shown.toString(), host.runUntil { shown == listOf("The Quiet Cook", "Harbour Lights") })

        // a list that TMDB's discover doesn't page offers no filter
        open(CategoryEntity(CategoryEntity.Source.TMDB, CategoryEntity.Type.Movie, CategoryEntity.Generic.Popular.ordinal, CategoryEntity.SourceType.Generic, "Popular"))
        assertTrue(host.runUntil { grid.adapter.itemCount > 0 })
        assertEquals(null, shadowOf(settings).optionsMenu?.findItem(R.id.menu_filter))
    }
}
