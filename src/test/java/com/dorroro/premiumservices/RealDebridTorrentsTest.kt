package com.dorroro.premiumservices

import android.content.Context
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
}
