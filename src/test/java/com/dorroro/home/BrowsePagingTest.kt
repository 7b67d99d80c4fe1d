package com.dorroro.home

import android.content.Intent
import androidx.core.os.bundleOf
import app.injection.AppComponent
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.setting.SettingsActivity
import com.domain.persistence.entities.CategoryEntity
import com.dorroro.home.ui.browse.BrowseFragment
import dagger.hilt.internal.GeneratedComponentManager
import extensions.title
import org.junit.ClassRule
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ReplacementServers
import start.Host

/** The phone browse grid: a genre category pages TMDB discover, narrowed by the filter and ordered by the sort. */
@RunWith(RobolectricTestRunner::class)
class BrowsePagingTest {

    companion object {
        @ClassRule @JvmField val servers = ReplacementServers()
    }

    @Test
    fun genreGridPagesDiscoverWithTheChosenFilterAndSort() {
        val host = Host()
        val settings = host.start(Intent(host.app, SettingsActivity::class.java)) as SettingsActivity
        val drama = CategoryEntity(CategoryEntity.Source.TMDB, CategoryEntity.Type.Movie, 18, CategoryEntity.SourceType.Genre, "Drama")
        settings.navController!!.navigate(R.id.browseFragment, bundleOf("categoryEntity" to drama))
        host.runUntil(1_000) { false }
        val grid = settings.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as BrowseFragment
        val shown = { grid.adapter.snapshot().items.map { it.title } }
        // the catalog's dramas, most popular first
        assertTrue(shown().toString(), host.runUntil { shown() == listOf("Harbour Lights", "The Quiet Cook") })

        // the sort and filter menus set the app's one Sort and Filter, then tell the grid to reload
        val app = (host.app as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        app.cacheStoreProvider.get().sortBy = "primary_release_date.desc"
        grid.onFilterChanged()
        assertTrue(shown().toString(), host.runUntil { shown() == listOf("The Quiet Cook", "Harbour Lights") })
        app.genreCacheProvider.get().year = 2019
        grid.onFilterChanged()
        assertTrue(shown().toString(), host.runUntil { shown() == listOf("Harbour Lights") })
    }
}
