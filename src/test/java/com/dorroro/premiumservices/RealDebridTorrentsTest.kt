package com.dorroro.premiumservices

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.setting.SettingsActivity
import cloud.talrolor.sstream.tv.setting.views.account.belrenix.RealDebirdPreferenceFragment
import com.dorroro.exoplayer.PlayerActivity
import com.dorroro.premiumservices.ui.views.RDDownloadedFragment
import com.dorroro.premiumservices.ui.views.RDTorrentFragment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import start.Host
import androidx.paging.PagingSource
import org.robolectric.RuntimeEnvironment
import app.modules.ApplicationModule
import app.modules.CoreModule
import app.modules.ServiceModule
import com.domain.network.api.belrenix.model.BelreNixTorrentInfoObject
import com.domain.nativelib.NativeLib
import com.domain.network.api.belrenix.model.UnRestrictObject
import com.domain.usecases.premium.belrenix.UnRestrictCheck
import com.dorroro.premiumservices.paging.belrenix.downloaded.RDDownloadPagingSource
import client.RealDebridClient
import com.domain.persistence.entities.PremiumType
import domain.torrent.AddMagnetUseCase
import com.domain.usecases.premium.belrenix.BelreNixResolver
import com.dorroro.premiumservices.paging.belrenix.torrents.RDTorrentPagingSource
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.toList
import app.result.Failure
import app.result.Success
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.RealDebridTorrentRepository
import server.ReplacementServers

/** The Real-Debrid screens' data, from the replacement of stubs/server through the app's modules. */
@RunWith(RobolectricTestRunner::class)
class RealDebridTorrentsTest {

    companion object {
        @ClassRule @JvmField val servers = ReplacementServers()
        private val server get() = servers.server
    }

    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("rd", Context.MODE_PRIVATE)
    private val api = ServiceModule().provideBelreNixApi(CoreModule().provideOkHttpClient(), prefs, NativeLib())
    private val source = RDTorrentPagingSource(RealDebridTorrentRepository(api, ApplicationModule().providePagingConfig()))

    private fun load(key: Int?) = runBlocking { source.load(PagingSource.LoadParams.Refresh(key, 20, false)) }

    @Test
    fun torrentsPageThroughTheAccountAndNeedAToken() {
        assertTrue(load(null) is PagingSource.LoadResult.Error)

        prefs.edit().putString("realdebird.access_token", "premium-1").commit()
        val first = load(null) as PagingSource.LoadResult.Page
        assertEquals(20, first.data.size)
        assertNull(first.prevKey)
        assertEquals(2, first.nextKey)
        val second = load(2) as PagingSource.LoadResult.Page
        assertEquals(20, second.data.size)
        assertEquals(1, second.prevKey)
        assertEquals(null, (load(8) as PagingSource.LoadResult.Page).nextKey)
        val names = (first.data + second.data).map { (it as BelreNixTorrentInfoObject).filename }
        assertEquals(40, names.toSet().size)
    }

    @Test
    fun addedMagnetAppearsWithItsFilesSelected() {
        prefs.edit().putString("realdebird.access_token", "premium-magnet").commit()
        val magnet = "magnet:?xt=urn:btih:0123456789abcdef&dn=Iron.Comet.1080p.mkv"
        val added = runBlocking { AddMagnetUseCase(api)(AddMagnetUseCase.Params(magnet, null, PremiumType.Real_Debrid)).toList() }
        assertEquals(1, added.filterIsInstance<Success<*>>().size)

        val torrent = (load(null) as PagingSource.LoadResult.Page).data.first() as BelreNixTorrentInfoObject
        assertEquals("Iron.Comet.1080p.mkv", torrent.filename)
        assertEquals("downloaded", torrent.status)
        assertEquals(1, torrent.links!!.size)
    }

    @Test
    fun checkedLinkIsUnrestrictedAndListedInDownloads() {
        prefs.edit().putString("realdebird.access_token", "premium-downloads").commit()
        val link = ((load(null) as PagingSource.LoadResult.Page).data.first() as BelreNixTorrentInfoObject).links!!.single()
        val checked = runBlocking { UnRestrictCheck(api)(UnRestrictCheck.Params(listOf(link))).toList() }
        assertEquals(1, checked.filterIsInstance<Success<*>>().size)
        val resolved = runBlocking { BelreNixResolver(api)(BelreNixResolver.Params(link)).toList() }
        val download = (resolved.filterIsInstance<Success<*>>().single().data as UnRestrictObject).download!!
        assertTrue(download, download.startsWith(server.base() + "/media/"))

        val downloads = RDDownloadPagingSource(RealDebridClient(api, ApplicationModule().providePagingConfig()))
        val page = runBlocking { downloads.load(PagingSource.LoadParams.Refresh(null, 20, false)) } as PagingSource.LoadResult.Page
        assertEquals(listOf(download), page.data.map { it.download })
    }

    @Test
    fun premiumOnlyHostIsRefusedToAFreeAccount() {
        prefs.edit().putString("realdebird.access_token", "free-1").commit()
        val results = runBlocking { BelreNixResolver(api)(BelreNixResolver.Params("https://rapidgator.net/file/abc/Iron.Comet.mkv")).toList() }
        assertEquals("Your subscription is expired.", results.filterIsInstance<Failure>().single().error.message)

        prefs.edit().putString("realdebird.access_token", "premium-1").commit()
        val premium = runBlocking { BelreNixResolver(api)(BelreNixResolver.Params("https://rapidgator.net/file/abc/Iron.Comet.mkv")).toList() }
        assertEquals(1, premium.filterIsInstance<Success<*>>().size)
    }

    // The screens, as the Real-Debrid account screen of the settings opens them for a signed-in account.
    private val host by lazy { Host() }
    private lateinit var settings: SettingsActivity

    private fun screen(): Fragment? = settings.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        ?.childFragmentManager?.primaryNavigationFragment

    private inline fun <reified T : Fragment> await(): T {
        assertTrue("no ${T::class.simpleName} but ${screen()}", host.runUntil { screen() is T && screen()!!.isResumed })
        return screen() as T
    }

    private fun openAccount(token: String) {
        host.app.getSharedPreferences(host.app.packageName, Context.MODE_PRIVATE).edit().putString("realdebird.access_token", token).commit()
        settings = host.start(Intent(host.app, SettingsActivity::class.java)) as SettingsActivity
        settings.navController!!.navigate(R.id.realDebirdPreferenceFragment)
        await<RealDebirdPreferenceFragment>()
    }

    private fun click(key: String) = (screen() as PreferenceFragmentCompat).findPreference<Preference>(key)!!.performClick()

    private fun shows(text: String) = assertTrue("\"$text\" not in ${host.texts()}", host.runUntil { host.texts().any { text in it } })

    /** Where [view] shows on screen; it shows whole. */
    private fun shown(view: View) = Rect().also {
        assertTrue("$view not whole on screen", view.isShown && view.getGlobalVisibleRect(it) && it.width() == view.width && it.height() == view.height)
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The torrents screen with its rows laid out. */
    private fun openTorrents(): RDTorrentFragment {
        click("button_belrenix_browse")
        val torrents = await<RDTorrentFragment>()
        assertTrue("no torrent rows", host.runUntil { torrents.binding.recyclerView.childCount > 0 })
        return torrents
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun aTorrentsLinkUnrestrictsForThePlayerAndIsListedInDownloads() {
        openAccount("premium-screens")
        val torrents = openTorrents()
        val torrent = torrents.adapter.snapshot().first() as BelreNixTorrentInfoObject
        torrents.binding.recyclerView.getChildAt(0).performClick()
        // its links, checked, in the sheet
        assertTrue("no links sheet", host.runUntil { ShadowDialog.getShownDialogs().any { it.isShowing && it is BottomSheetDialog } })
        val sheet = torrents.torrentItemListener!!
        assertTrue(host.runUntil { sheet.binding.recyclerView.childCount == torrent.links!!.size })
        sheet.binding.recyclerView.getChildAt(0).performClick()
        // the unrestricted link goes to the player
        assertTrue("no player", host.runUntil { host.top is PlayerActivity })
        val download = host.top!!.intent.dataString!!
        assertTrue(download, download.startsWith(server.base() + "/media/"))
        host.top!!.finish()
        assertTrue(host.runUntil { host.top === settings })

        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        settings.onBackPressedDispatcher.onBackPressed()
        await<RealDebirdPreferenceFragment>()
        click("button_belrenix_downloaded")
        val downloads = await<RDDownloadedFragment>()
        shows(torrent.filename!!)
        assertEquals(listOf(download), downloads.adapter.snapshot().map { it!!.download })
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun addMagnetFromTheTorrentsMenu() {
        openAccount("premium-magnet-screen")
        val rows = openTorrents().binding.recyclerView
        // the screen's item in the action bar, the rows below the bar
        val bar = settings.findViewById<View>(androidx.appcompat.R.id.action_bar)
        val item = find(bar, "Add magnet")!!
        assertTrue(shown(bar).contains(shown(item)) && shown(bar).bottom <= shown(rows).top)
        val magnetDialog = { host.runUntil { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<EditText>(R.id.edt_url) != null } } }
        fun add(link: String, recreated: Boolean = false) {
            item.performClick()
            assertTrue("no magnet dialog", magnetDialog())
            // recreated, as after a turn of the screen, the dialog shows again
            if (recreated) settings = host.recreateTop() as SettingsActivity
            assertTrue("no magnet dialog", magnetDialog())
            val dialog = ShadowDialog.getShownDialogs().last { it.isShowing }
            dialog.findViewById<EditText>(R.id.edt_url).setText(link)
            dialog.findViewById<android.view.View>(R.id.add_button).performClick()
        }
        // a web address instead of a magnet: Real-Debrid refuses it, and the screen shows the error as a snackbar
        add("https://example.com/Iron.Comet.1080p.mkv")
        shows("can't add this magnet")
        add("magnet:?xt=urn:btih:0123456789abcdef&dn=Iron.Comet.1080p.mkv", recreated = true)
        val account = okhttp3.Request.Builder().url("${server.base()}/RealDebrid/torrents").header("Authorization", "Bearer premium-magnet-screen").build()
        assertTrue("magnet not added", host.runUntil { okhttp3.OkHttpClient().newCall(account).execute().use { "Iron.Comet.1080p.mkv" in it.body!!.string() } })

        // the screen opened again lists it first
        settings.onBackPressedDispatcher.onBackPressed()
        await<RealDebirdPreferenceFragment>()
        val torrents = openTorrents()
        assertEquals("Iron.Comet.1080p.mkv", (torrents.adapter.snapshot().first() as BelreNixTorrentInfoObject).filename)
        shows("Iron.Comet.1080p.mkv")
    }
}
