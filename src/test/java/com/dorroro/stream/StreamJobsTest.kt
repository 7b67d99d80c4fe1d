package com.dorroro.stream

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.setting.SettingsActivity
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ProviderEntity
import com.domain.persistence.entities.ProviderSourceType
import com.domain.persistence.entities.ProviderType
import com.domain.persistence.entities.StreamEntity
import com.dorroro.detail.ui.viewmodel.MenuDetailViewModel
import com.dorroro.player.ui.PlayerMenuFragment
import com.dorroro.stream.ui.QualityComparator
import com.dorroro.stream.ui.StreamFragment
import com.dorroro.stream.ui.SubtitleBottomSheet
import com.uwetrottmann.tmdb2.entities.BaseMovie
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ReplacementServers
import start.Host

/**
 * From a movie's play menu to the player: the menu's quick play and sources, the stream list the
 * sites fill, sorted by quality, and a subtitle searched, downloaded and handed on with the link,
 * through the app's wiring against the replacement sites and OpenSubtitles.
 */
@RunWith(RobolectricTestRunner::class)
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
        assertTrue(host.runUntil { rows.childCount > 0 })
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

        // a long press opens the subtitles for the stream, searched in the chosen language
        rows.getChildAt(0).performLongClick()
        val sheet = { list.parentFragmentManager.findFragmentByTag("file_items_bottom_sheet") as SubtitleBottomSheet? }
        assertTrue("no subtitles", host.runUntil { sheet()?.viewModel?.subtitlesLiveData?.value?.second?.isNotEmpty() == true })
        val found = sheet()!!.viewModel.subtitlesLiveData.value!!.second
        assertEquals(setOf("es"), found.map { it.attributes.language }.toSet())
        assertTrue(found.all { it.attributes.release.orEmpty().startsWith("Harbour.Lights.2019") })
        val files = sheet()!!.requireView().findViewById<RecyclerView>(R.id.rv_file_item)
        assertTrue(host.runUntil { files.childCount > 0 })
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
