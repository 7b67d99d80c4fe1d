package com.dorroro.home

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.setting.SettingsActivity
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.embeded.UserAction
import com.dorroro.home.ui.browse.BrowseFragment
import com.dorroro.home.ui.mylist.MyListFragment
import com.uwetrottmann.tmdb2.entities.BaseMovie
import extensions.title
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.OffsetDateTime
import server.ReplacementServers
import start.Host

/** My list: the watchlist, history and collection tabs list the items stored for each, in the order the sort menu picks. */
@RunWith(RobolectricTestRunner::class)
class MyListTest {

    companion object {
        @ClassRule @JvmField val servers = ReplacementServers()
    }

    private fun movie(tmdb: Int, title: String, action: UserAction) =
        MovieEntity.fromTmdbMovie(BaseMovie().apply { id = tmdb; this.title = title; original_title = title }).apply { userAction = action }

    @Test
    fun tabsListWatchlistHistoryAndCollectionInTheSortedOrder() {
        val host = Host()
        val days = { n: Long -> OffsetDateTime.now().minusDays(n) }
        val movies = MVDatabase.getInstance(host.app).getMovieDao()
        runBlocking(Dispatchers.IO) {
            movies.insertMovie(movie(101, "Harbour Lights", UserAction(watched_at = days(3), watchlist_at = days(1))))
            movies.insertMovie(movie(102, "Iron Comet", UserAction(watched_at = days(1), collected_at = days(5))))
            movies.insertMovie(movie(103, "The Quiet Cook", UserAction(watchlist_at = days(2), collected_at = days(1))))
        }

        val settings = host.start(Intent(host.app, SettingsActivity::class.java)) as SettingsActivity
        settings.navController!!.navigate(R.id.mylistFragment)
        host.runUntil(2_000) { false }
        val myList = settings.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as MyListFragment

        // each tab is a grid of its category; the latest action first
        fun tab(name: String): List<String?> {
            val pager = myList.binding.viewPager
            val adapter = pager.adapter as MyListFragment.MyPagerAdapter
            val index = adapter.categories.indexOfFirst { it.name == name }
            pager.setCurrentItem(index, false)
            var grid: BrowseFragment? = null
            assertTrue("no $name grid", host.runUntil {
                grid = myList.childFragmentManager.fragments.filterIsInstance<BrowseFragment>()
                    .firstOrNull { it.isResumed && (it.requireArguments().get("categoryEntity") as CategoryEntity).name == name && it.adapter.itemCount > 0 }
                grid != null
            })
            return grid!!.adapter.snapshot().items.map { it.title }
        }
        assertEquals(listOf("Iron Comet", "Harbour Lights"), tab("History"))
        assertEquals(listOf("Harbour Lights", "The Quiet Cook"), tab("Watchlist"))
        assertEquals(listOf("The Quiet Cook", "Iron Comet"), tab("Collection"))

        // the sort menu's "Z to A": the tabs are built again and list by title
        host.app.getSharedPreferences(host.app.packageName, Context.MODE_PRIVATE).edit()
            .putString("pref_menu_mylist_sort_mode", "za").apply()
        host.runUntil(1_000) { false }
        assertEquals(listOf("The Quiet Cook", "Harbour Lights"), tab("Watchlist"))
    }
}
