package com.dorroro.detail

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.model.Profile
import app.modules.NetworkModule
import com.domain.nativelib.NativeLib
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.ShowEntity
import com.dorroro.detail.ui.viewmodel.ShowDetailViewModel
import com.google.gson.Gson
import core.AppContext
import network.tmdb.TmdbHttpClientFactory
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ReplacementServer

/** The phone show detail: a show opened from a list shows its seasons and episodes from TMDB. */
@RunWith(RobolectricTestRunner::class)
class ShowDetailSeasonsTest {

    companion object {
        private lateinit var server: ReplacementServer

        @BeforeClass @JvmStatic
        fun start() {
            server = ReplacementServer.start(0)
            System.setProperty("nativelib.base", server.base())
        }

        @AfterClass @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("nativelib.base")
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val prefs: SharedPreferences = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
    private val ok = OkHttpClient()
    private val tmdb = NetworkModule().provideTmdbClient(ok, NativeLib())
    private val profile = Profile(false, "en-US", "US")

    /** The use cases as ViewModelComponent builds them (that file is not in the build yet). */
    private fun make(type: Class<*>): Any = when (type) {
        Context::class.java -> app
        SharedPreferences::class.java -> prefs
        OkHttpClient::class.java -> ok
        NativeLib::class.java -> NativeLib()
        Gson::class.java -> Gson()
        MVDatabase::class.java -> MVDatabase.getInstance(app)
        TmdbHttpClientFactory::class.java -> tmdb
        Profile::class.java -> profile
        String::class.java -> ""
        Int::class.java -> 0
        Long::class.java -> 0L
        Boolean::class.java -> false
        AppContext::class.java -> NetworkModule().provideTraktApi(prefs, ok, NativeLib())
        network.tvdb.TvdbServices::class.java -> NetworkModule().provideTvdbApi(ok, NativeLib())
        repository.AdRepository::class.java -> NetworkModule().provideAdRepository(ok, NativeLib())
        else -> requireNotNull(type.constructors.filter { !it.isSynthetic }.maxByOrNull { it.parameterCount }) { "no constructor: $type" }
            .let { c -> c.newInstance(*c.parameterTypes.map { make(it) }.toTypedArray()) }
    }

    private fun <T> await(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("nothing posted")
    }

    @Test
    fun showListsItsSeasonsAndEpisodes() {
        // The show as a list row hands it to the screen: TMDB's summary of "Glass Valley" (id 301).
        val show = ShowEntity.fromTmdbShow(tmdb.tvService().tv(301, "en-US").execute().body()!!)
        val c = ShowDetailViewModel::class.java.constructors.single()
        val model = c.newInstance(*c.parameterTypes.map {
            if (it == SavedStateHandle::class.java) SavedStateHandle(mapOf("showEntity" to show, "isTV" to true)) else make(it)
        }.toTypedArray()) as ShowDetailViewModel

        val seasons = await { model.seasonsLiveData.value }
        assertEquals(listOf(1, 2), seasons.map { it.number })
        val episodes = await { model.episodesLiveData.value }
        // seasons come back in the order their requests finish
        assertEquals(listOf("Arrival", "The Well", "Return", "Frost"), episodes.sortedWith(compareBy({ it.season }, { it.number })).map { it.general.title })
    }
}
