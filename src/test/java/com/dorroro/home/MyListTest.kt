/*
 * Seeds the movie table of MVDatabase with three movies whose watched, watchlist and collected
 * times differ. It then opens the my-list destination of the settings activity and reads each
 * tab's BrowseFragment grid through its paging adapter's snapshot. The expected orders follow from
 * those times, the newest action first, until a sort-mode preference written straight to shared
 * preferences reorders the watchlist by title. Last it stores a show and an episode on the
 * watchlist and flips the include-movies and include-episodes preferences. It then checks on
 * screen that each card's views lie inside the window without overlapping.
 */
package com.dorroro.home

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import app.tv.databinding.BaseEpisodeItemBinding
import app.tv.databinding.ShowCardBinding
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.setting.SettingsActivity
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.embeded.UserAction
import com.dorroro.home.ui.browse.BrowseFragment
import com.dorroro.home.ui.mylist.MyListFragment
import com.uwetrottmann.tmdb2.entities.BaseMovie
import com.uwetrottmann.tmdb2.entities.BaseTvShow
import com.uwetrottmann.tmdb2.entities.TvEpisode
import extensions.title
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.OffsetDateTime
import server.ReplacementServers
import start.Host
import java.util.Date

/** My list: the watchlist, history and collection tabs list the items stored for each, in the order the sort menu picks; a show's and an episode's card. */
@RunWith(RobolectricTestRunner::class)
class MyListTest {

    /**
     * A class rule, so the replacement servers wrap every test of the class together rather than
     * each test.
     */
    companion object {
        @ClassRule @JvmField val servers = ReplacementServers()
    }

    /**
     * Builds a stored movie from a bare TMDB movie with only its id and both titles set, carrying
     * the given user action times.
     */
    private fun movie(tmdb: Int, title: String, action: UserAction) =
        MovieEntity.fromTmdbMovie(BaseMovie().apply { id = tmdb; this.title = title; original_title = title }).apply { userAction = action }

    @Test
    fun tabsListWatchlistHistoryAndCollectionInTheSortedOrder() {
        val host = Host()
        // Times counted back n days from now, so a smaller n is more recent: days(1) is newer than
        // days(3).
        val days = { n: Long -> OffsetDateTime.now().minusDays(n) }
        val movies = MVDatabase.getInstance(host.app).getMovieDao()
        runBlocking(Dispatchers.IO) {
            // Traced orders: History by watched time puts Iron Comet (1 day) before Harbour Lights
            // (3); Watchlist puts Harbour Lights (1) before The Quiet Cook (2); Collection puts
            // The Quiet Cook (1) before Iron Comet (5). A movie lacking a time is left out of that
            // tab.
            movies.insertMovie(movie(101, "Harbour Lights", UserAction(watched_at = days(3), watchlist_at = days(1))))
            movies.insertMovie(movie(102, "Iron Comet", UserAction(watched_at = days(1), collected_at = days(5))))
            movies.insertMovie(movie(103, "The Quiet Cook", UserAction(watchlist_at = days(2), collected_at = days(1))))
        }

        val settings = host.start(Intent(host.app, SettingsActivity::class.java)) as SettingsActivity
        settings.navController!!.navigate(R.id.mylistFragment)
        // The predicate never holds, so this only lets the app run for the whole limit while the
        // tabs load.
        host.runUntil(2_000) { false }
        val myList = settings.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as MyListFragment

        // each tab is a grid of its category; the latest action first
        var grid: BrowseFragment? = null
        // Moves the pager to the tab named name, then waits for a resumed grid whose category
        // argument has that name and holds at least one item. The name is matched because the
        // child fragment manager can hold other tabs' grids too.
        fun tab(name: String): List<String?> {
            val pager = myList.binding.viewPager
            val adapter = pager.adapter as MyListFragment.MyPagerAdapter
            // indexOfFirst gives -1 for a name the adapter doesn't have.
            val index = adapter.categories.indexOfFirst { it.name == name }
            // false skips the scroll animation, so the page changes at once.
            pager.setCurrentItem(index, false)
            assertTrue("no $name grid", host.runUntil {
                // grid is kept as a side effect, and the card checks further down read the last
                // grid found.
                grid = myList.childFragmentManager.fragments.filterIsInstance<BrowseFragment>()
                    .firstOrNull { it.isResumed && (it.requireArguments().get("categoryEntity") as CategoryEntity).name == name && it.adapter.itemCount > 0 }
                grid != null
            })
            // snapshot lists the items the paging adapter has loaded so far.
            return grid!!.adapter.snapshot().items.map { it.title }
        }
        assertEquals(listOf("Iron Comet", "Harbour Lights"), tab("History"))
        assertEquals(listOf("Harbour Lights", "The Quiet Cook"), tab("Watchlist"))
        assertEquals(listOf("The Quiet Cook", "Iron Comet"), tab("Collection"))

        // the sort menu's "Z to A": the tabs are built again and list by title
        host.app.getSharedPreferences(host.app.packageName, Context.MODE_PRIVATE).edit()
            .putString("pref_menu_mylist_sort_mode", "za").apply()
        // The wait lets the tabs rebuild after the sort-mode change. Z to A then puts The Quiet
        // Cook before Harbour Lights, the order their watchlist times also give, but by title.
        host.runUntil(1_000) { false }
        assertEquals(listOf("The Quiet Cook", "Harbour Lights"), tab("Watchlist"))

        // a show and an episode on the watch list, episodes in and movies out: each card's picture, title, date and number apart
        runBlocking(Dispatchers.IO) {
            val db = MVDatabase.getInstance(host.app)
            // Both get a watchlist time of one day ago, so both belong in the Watchlist tab.
            db.watchDao.insert(ShowEntity.fromTmdbShow(BaseTvShow().apply { id = 301; name = "Glass Valley"; original_name = name }).apply { userAction = UserAction(watchlist_at = days(1)) })
            // The episode has show_id 301, the show just inserted. Guest stars and crew are set to
            // empty lists.
            db.showDao.insert(EpisodeEntity.fromTmdb(null, TvEpisode().apply {
                id = 30111; show_id = 301; season_number = 1; episode_number = 1; name = "Arrival"; air_date = Date(); guest_stars = emptyList(); crew = emptyList()
            }).apply { userAction = UserAction(watchlist_at = days(1)) })
        }
        // With movies excluded and episodes included, the watchlist drops Harbour Lights and The
        // Quiet Cook and keeps the show and its episode.
        host.app.getSharedPreferences(host.app.packageName, Context.MODE_PRIVATE).edit()
            .putBoolean("pref_menu_include_movies", false).putBoolean("pref_menu_include_episodes", true).apply()
        host.runUntil(1_000) { false }
        assertEquals(2, tab("Watchlist").size)
        val list = grid!!.binding.recyclerView
        // Waits until both cards are laid out as children of the list, since only laid-out
        // children have views to measure.
        assertTrue(host.runUntil { list.childCount == 2 })
        // Each card's data binding is read from its root view; the two card kinds are then told
        // apart by binding class.
        val cards = (0 until 2).map { DataBindingUtil.getBinding<ViewDataBinding>(list.getChildAt(it))!! }
        val show = cards.filterIsInstance<ShowCardBinding>().single()
        val episode = cards.filterIsInstance<BaseEpisodeItemBinding>().single()
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Glass Valley", "Arrival")))
        // The window's box on screen; every card view checked below must lie inside it.
        val screen = settings.window.decorView.box()
        // Three groups are checked apart: the show card's parts, the episode card's parts, and the
        // two cards against each other. Views in different groups are never compared, since a
        // card's root contains its own parts.
        for (views in listOf(listOf(show.poster, show.title, show.release), listOf(episode.poster, episode.title, episode.asNumberTitle, episode.airedDate), listOf(show.root, episode.root))) {
            val bounds = views.map { it.box() }
            // Each view must be shown, non-empty and inside the window, and may not intersect any
            // later view of its group. Comparing only later ones checks each pair once.
            bounds.forEachIndexed { i, r ->
                assertTrue("${views[i]} at $r is not on the screen $screen", views[i].isShown && !r.isEmpty && screen.contains(r))
                bounds.drop(i + 1).forEach { o -> assertFalse("${views[i]} at $r overlaps $o", Rect.intersects(r, o)) }
            }
        }
    }

    /**
     * Builds the box from getLocationOnScreen plus the view's size: a 100 by 40 view at (20, 300)
     * gives Rect(20, 300, 120, 340).
     */
    private fun View.box() = IntArray(2).let { getLocationOnScreen(it); Rect(it[0], it[1], it[0] + width, it[1] + height) }
}
