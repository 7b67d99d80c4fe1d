package com.dorroro.stream

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.GravityCompat
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.setting.SettingsActivity
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ProviderEntity
import com.domain.persistence.entities.ProviderSourceType
import com.domain.persistence.entities.ProviderType
import com.domain.persistence.entities.StreamEntity
import com.dorroro.detail.ui.EpisodeDetailFragment
import com.dorroro.detail.ui.menu.MenuDetailFragment
import com.dorroro.detail.ui.viewmodel.MenuDetailViewModel
import com.dorroro.player.ui.PlayerMenuFragment
import com.dorroro.stream.ui.QualityComparator
import com.dorroro.stream.ui.StreamFragment
import com.dorroro.stream.ui.SubtitleBottomSheet
import com.google.android.material.card.MaterialCardView
import com.uwetrottmann.tmdb2.entities.BaseMovie
import com.uwetrottmann.tmdb2.entities.TvEpisode
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.ReplacementServers
import start.Host
import ui.stream.SubtitleAdapter

/**
 * From a movie's play menu to the player: the menu's quick play and sources, the stream list the
 * sites fill, sorted by quality, and a subtitle searched, downloaded and handed on with the link,
 * through the app's wiring against the replacement sites and OpenSubtitles; each as it shows on a TV screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StreamJobsTest {

    companion object {
        @ClassRule @JvmField val servers = ReplacementServers()
        private val server get() = servers.server
    }

    /** "Harbour Lights" as a TMDB list row hands it on. */
    private val harbourLights = MovieEntity.fromTmdbMovie(BaseMovie().apply {
        id = 101; title = "Harbour Lights"; original_title = title
        release_date = Date.from(LocalDate.parse("2019-03-15").atStartOfDay(ZoneId.systemDefault()).toInstant())
    })

    /** "Arrival", the first episode of "Glass Valley", as the season list hands it on. */
    private val arrival = EpisodeEntity.fromTmdb(null, TvEpisode().apply {
        id = 30111; show_id = 301; season_number = 1; episode_number = 1; name = "Arrival"; air_date = Date(); guest_stars = emptyList(); crew = emptyList()
    })

    /** Where [view] shows on screen; it shows whole. */
    private fun shown(view: View) = Rect().also {
        assertTrue("$view not whole on screen", view.isShown && view.getGlobalVisibleRect(it) && it.width() == view.width && it.height() == view.height)
    }

    /** [views] show whole, each below the one before. */
    private fun inColumn(vararg views: View) =
        views.map(::shown).zipWithNext().forEach { (above, below) -> assertTrue("$above over $below", above.bottom <= below.top) }

    private fun <T> io(read: () -> T): T = runBlocking(Dispatchers.IO) { read() }

    private fun Host.phone(vararg extras: Pair<String, Any?>): SettingsActivity =
        start(Intent().setClassName(app, SettingsActivity::class.java.name).putExtras(bundleOf(*extras))) as SettingsActivity

    private fun SettingsActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        ?.childFragmentManager?.primaryNavigationFragment

    @Test
    fun playMenuOffersQuickPlayAndTheSourcesByProvider() {
        val host = Host()
        // an extension app on the device, as the extension discovery stores it
        io {
            MVDatabase.getInstance(host.app).launchDao.insertProvider(ProviderEntity("com.example.sources.provider", "com.example.sources",
                "Example Sources", "Streams from an extension", true, ProviderType.values().first(), ProviderSourceType.values().first()))
        }
        // the menu's view model from the app's view-model factory, with the movie as the menu's argument
        val activity = host.phone("entity" to harbourLights)
        val menu = ViewModelProvider(activity)[MenuDetailViewModel::class.java]
        assertEquals(listOf("TMDB", "TRAKT", "Metacritic"), menu.primaryLinks.value!!.map { it.name })
        assertEquals(listOf("Quick play", "Scrapers"), menu.scraperLinks.value!!.map { it.name })
        assertTrue(host.runUntil { menu.extraLinks.value?.map { it.name } == listOf("Example Sources") })

        menu.loadStream(menu.scraperLinks.value!![0]) {}
        assertTrue("no stream for quick play", host.runUntil(60_000) { menu.streamLiveData.value != null })
        assertTrue(menu.streamLiveData.value!!.resolvedUrl.orEmpty().startsWith(server.base()))

        // the menu as an episode's play button opens it in the side panel: each section's title above its links, on the panel's own background
        val episodeScreen = host.phone()
        episodeScreen.navController!!.navigate(R.id.episodeDetailFragment, bundleOf("episodeEntity" to arrival, "title" to "Arrival"))
        val episode = { episodeScreen.screen() as? EpisodeDetailFragment }
        assertTrue(host.runUntil { episode()?.view != null && episode()!!.viewModel.getCurrentEntity() != null })
        episode()!!.binding.floatingActionButton.performClick()
        val drawer = episodeScreen.findViewById<DrawerLayout>(R.id.main_drawer_layout)
        val panel = { episodeScreen.supportFragmentManager.findFragmentByTag("MenuManagerFragmentTag")!!.childFragmentManager.fragments.filterIsInstance<MenuDetailFragment>().singleOrNull() }
        assertTrue("no play menu", host.runUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); drawer.computeScroll()
            drawer.isDrawerOpen(GravityCompat.END) && panel()?.binding?.extensionItems?.childCount == 1
        })
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Discover", "TMDB", "Streaming", "Quick play", "Scrapers", "Extension", "Example Sources")))
        with(panel()!!.binding) {
            inColumn(titleDiscover, discoverItems, titleStreaming, streamingItems, titleExtension, extensionItems)
            assertEquals(PixelFormat.OPAQUE, root.background.opacity)
        }
    }

    @Test
    fun streamListSortsByQualityAndASubtitleGoesWithTheChosenLink() {
        val host = Host()
        host.app.getSharedPreferences(host.app.packageName, Context.MODE_PRIVATE).edit().putString("pref_subtitle_languages", "es").commit()
        val activity = host.phone()
        // the menu's "Scrapers" entry opens the stream list
        activity.navController!!.navigate(R.id.streamFragment, bundleOf("entity" to harbourLights, "title" to "Harbour Lights"))
        assertTrue(host.runUntil { activity.screen() is StreamFragment })
        val list = activity.screen() as StreamFragment
        assertTrue("no streams", host.runUntil(60_000) { list.viewModel.loadingCountLiveData.value == 0 && list.adapter.itemCount > 1 })
        val streams = list.adapter.currentList
        assertEquals(streams.sortedWith(QualityComparator<StreamEntity>()), streams)
        assertTrue(streams.map { it.quality }.distinct().size > 1)

        val rows = list.requireView().findViewById<RecyclerView>(R.id.rv_streams)
        assertTrue(host.runUntil { rows.childCount > 1 })
        // the action bar names the count; the rows show one under the other, their words readable on the card
        assertTrue(host.texts().toString(), host.texts().any { it.startsWith("${streams.size} Streams in ") })
        assertFalse(host.texts().toString(), "Nothing here yet" in host.texts())
        val whole = (0 until rows.childCount).map(rows::getChildAt).filter { it.top >= 0 && it.bottom <= rows.height }
        inColumn(*whole.toTypedArray())
        assertTrue(whole.size > 1)
        val row = rows.getChildAt(0) as MaterialCardView
        assertTrue(ColorUtils.calculateContrast(row.findViewById<TextView>(R.id.text).currentTextColor, row.cardBackgroundColor.defaultColor) >= 4.5)
        rows.getChildAt(0).performClick()
        assertTrue("no link for the player", host.runUntil(60_000) { list.viewModel.streamEvent.value != null })
        assertTrue(list.viewModel.streamEvent.value!!.resolvedUrl.orEmpty().startsWith(server.base()))
        // the link opens the player menu in the side panel; its play button hands the link to the chosen player app
        shadowOf(host.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.mxtech.videoplayer.ad" })
        val panel = activity.supportFragmentManager.findFragmentByTag("MenuManagerFragmentTag")!!
        val players = { panel.childFragmentManager.fragments.filterIsInstance<PlayerMenuFragment>().firstOrNull { it.view != null } }
        assertTrue("no player menu", host.runUntil { players() != null })
        val mx = players()!!.playerMenuAdapter.currentList.indexOfFirst { it.packageName == "com.mxtech.videoplayer.ad" }
        val choices = players()!!.requireView().findViewById<RecyclerView>(R.id.menu_list)
        assertTrue("no player listed", host.runUntil { choices.childCount > mx && mx >= 0 })
        choices.getChildAt(mx).performClick()
        players()!!.requireView().findViewById<View>(R.id.player_info).performClick()
        val chooser = shadowOf(host.app).nextStartedActivity
        val play = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(list.viewModel.streamEvent.value!!.resolvedUrl, play.data.toString())
        assertEquals("com.mxtech.videoplayer.ad", play.`package`)
        // a player that isn't installed offers its install from the store
        val missing = players()!!.playerMenuAdapter.currentList.indexOfFirst { it.packageName != "com.mxtech.videoplayer.ad" }
        choices.getChildAt(missing).performClick()
        players()!!.binding.installView.performClick()
        val store = players()!!.playerMenuAdapter.currentList[missing].packageName
        assertEquals("market://details?id=$store", shadowOf(host.app).nextStartedActivity.dataString)

        // a long press opens the subtitles for the stream, searched in the chosen language
        rows.getChildAt(0).performLongClick()
        val sheet = { list.parentFragmentManager.findFragmentByTag("file_items_bottom_sheet") as SubtitleBottomSheet? }
        assertTrue("no subtitles", host.runUntil { sheet()?.viewModel?.subtitlesLiveData?.value?.second?.isNotEmpty() == true })
        val found = sheet()!!.viewModel.subtitlesLiveData.value!!.second
        assertEquals(setOf("es"), found.map { it.attributes.language }.toSet())
        assertTrue(found.all { it.attributes.release.orEmpty().startsWith("Harbour.Lights.2019") })
        val files = sheet()!!.requireView().findViewById<RecyclerView>(R.id.rv_file_item)
        assertTrue(host.runUntil { files.childCount > 0 })
        // a subtitle's file name, downloads and language, each on its own line
        with((files.getChildViewHolder(files.getChildAt(0)) as SubtitleAdapter.SubtitleViewHolder).binding) { inColumn(fileNameView, downloadCountView, languageView) }
        assertTrue(host.texts().toString(), "Language: es" in host.texts())
        val model = sheet()!!.viewModel
        files.getChildAt(0).performClick()
        // downloaded, then handed on with the stream and the sheet closes
        assertTrue("no download", host.runUntil { sheet() == null })
        val (stream, download) = model.downloadEvent.value!!
        assertEquals(model.streamLiveData.value!!.originalUrl, stream.originalUrl)
        val text = OkHttpClient().newCall(Request.Builder().url(download.link).build()).execute().body!!.string()
        assertTrue(text, "Harbour Lights" in text)
    }
}
