/*
 * Drives the TMDB and Trakt replacement servers through the app's real clients, so each assertion
 * checks both the fixture data the servers hold and the way the clients read it. One server per
 * test class is started and stopped by the class rule, so server state such as issued device codes
 * and watched history is shared by this class's tests. TMDB calls go through ServiceProvider with
 * a key string. Trakt calls go through AppContext, which is built over a SharedPreferences proxy
 * so that no Android storage is needed. The device-login test must poll, store the token and only
 * then call the authorized sync endpoints.
 */
package server

import android.content.SharedPreferences
import com.uwetrottmann.tmdb2.entities.AppendToResponse
import com.uwetrottmann.tmdb2.entities.DiscoverFilter
import com.uwetrottmann.tmdb2.enumerations.AppendToResponseItem
import com.uwetrottmann.tmdb2.enumerations.SortBy
import com.uwetrottmann.trakt5.entities.ClientId
import com.uwetrottmann.trakt5.entities.DeviceCodeAccessTokenRequest
import com.uwetrottmann.trakt5.entities.ShowIds
import com.uwetrottmann.trakt5.entities.SyncItems
import com.uwetrottmann.trakt5.entities.SyncSeason
import com.uwetrottmann.trakt5.entities.SyncShow
import com.uwetrottmann.trakt5.enums.Extended
import core.AppContext
import tmdbapi.SeasonApi
import network.api.ServiceProvider
import org.junit.ClassRule
import com.uwetrottmann.tmdb2.exceptions.TmdbAuthenticationFailedException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

/** The TMDB and Trakt replacements of stubs/server, called through the app's own clients. */
class ReplacementServerTest {

    companion object {
        @ClassRule @JvmField val servers = ReplacementServers()
    }

    @Test
    fun tmdbDetailsDiscoverAndErrors() {
        val tmdb = ServiceProvider("local")
        // Appending CREDITS is what fills movie.credits; without it the !! on credits would throw.
        val movie = tmdb.getMovieService().getMovie(102, "en-US", AppendToResponse(AppendToResponseItem.CREDITS)).execute().body()!!
        assertEquals("Iron Comet", movie.title)
        assertEquals("Captain Hale", movie.credits!!.cast!![0].character)

        // Genre 18 with the vote-average descending sort, so the expected order also checks that
        // the server honours sort_by.
        val dramas = tmdb.discoverMovie().with_genres(DiscoverFilter(18)).sort_by(SortBy.VOTE_AVERAGE_DESC).build().execute().body()!!
        assertEquals(listOf("The Quiet Cook", "Harbour Lights"), dramas.results!!.map { it.title })

        val found = tmdb.searchService().multi("glass", 1, null, null, null).execute().body()!!
        // tvShow!! requires every search hit to be a TV show, and the list must be exactly the
        // show with id 301.
        assertEquals(listOf(301), found.results!!.map { it.tvShow!!.id })
        // SeasonApi is the app's own Retrofit interface, built by the same provider so it shares
        // its base URL and key.
        val season = tmdb.service(SeasonApi::class.java).getSeason(301, 2, null).execute().body()!!
        assertEquals(listOf("Return", "Frost"), season.episodes!!.map { it.name })

        // An unknown id comes back as a 404 Response rather than an exception, because execute()
        // only throws on transport or authenticator failures.
        assertEquals(404, tmdb.getMovieService().getMovie(999, null).execute().code())
        // the server answers 401 to a wrong api_key; tmdb-java's authenticator turns that into this exception
        assertThrows(TmdbAuthenticationFailedException::class.java) {
            ServiceProvider("wrong").getMovieService().getMovie(102, null).execute()
        }
    }

    @Test
    fun traktTrendingAndBoxOffice() {
        // getString answers with its caller's default (args[1]); every other method returns null,
        // so only getString may be reached on this proxy: a method with a primitive return type
        // would fail when unboxing the null.
        val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SharedPreferences::class.java)) { _, m, args ->
            if (m.name == "getString") args!![1] else null
        } as SharedPreferences
        val trakt = AppContext(prefs, NativeLibUrl.trakt(), "local", null, "urn:ietf:wg:oauth:2.0:oob")
        val trending = trakt.movies().trending(1, 2, null).execute()
        assertEquals(listOf("Iron Comet", "Night Ledger"), trending.body()!!.map { it.movie!!.title })
        // Trakt reports paging in response headers, not in the body, so the page count is read
        // from there.
        assertEquals("15", trending.headers()["X-Pagination-Page-Count"])
        val boxOffice = trakt.customService().getBoxOffice(1, 10).execute().body()!!
        // Only checks that the first box-office entry has a positive revenue, not a particular
        // amount.
        assertTrue(boxOffice.first().revenue > 0)
        // An unknown slug yields a 404 Response, not an exception.
        assertEquals(404, trakt.shows().summary("no-such-show", null).execute().code())
    }

    @Test
    fun traktDeviceLoginThenSyncHistory() {
        val saved = HashMap<String, String>()
        // getString returns the value stored in saved for the key if there is one, otherwise the
        // caller's default, so writing into saved is how the test hands the client a token.
        val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SharedPreferences::class.java)) { _, m, args ->
            if (m.name == "getString") saved[args!![0] as String] ?: args[1] else null
        } as SharedPreferences
        val trakt = AppContext(prefs, NativeLibUrl.trakt(), "local", null, "urn:ietf:wg:oauth:2.0:oob")
        // Before any token is stored, the user-stats call is refused with 401.
        assertEquals(401, trakt.customService().getUserStats("me").execute().code())
        val code = trakt.auth().deviceCode(ClientId().apply { client_id = "local" }).execute().body()!!
        val poll = DeviceCodeAccessTokenRequest().apply { this.code = code.device_code; client_id = "local"; client_secret = "local-secret" }
        // The first poll of a fresh device code is answered 400 (still pending); the test relies
        // on the second poll of the same code returning the token.
        assertEquals(400, trakt.auth().pollToken(poll).execute().code()) // not yet allowed
        saved["trakt.access_token"] = trakt.auth().pollToken(poll).execute().body()!!.access_token!!
        // Once the token is in saved, the same call that returned 401 succeeds, with no movie
        // plays yet.
        assertEquals(0, trakt.customService().getUserStats("me").execute().body()!!.movies!!.plays)

        // Season 1 of the show with TMDB id 301, without listing its episodes, so the server must
        // expand the season itself.
        val season1 = SyncItems().shows(SyncShow().id(ShowIds.tmdb(301)).seasons(SyncSeason().number(1)))
        // Season 1 has two episodes (01x01 and 01x02 in the TVDB test), so two are added.
        assertEquals(2, trakt.sync().addItemsToWatchedHistory(season1).execute().body()!!.added!!.episodes)
        val watched = trakt.sync().watchedShows(Extended.FULL).execute().body()!!
        assertEquals(listOf("Glass Valley"), watched.map { it.show!!.title })
        assertEquals(listOf(1, 2), watched[0].seasons!![0].episodes!!.map { it.number })
        // One play per added episode: 2 episodes give 2 plays.
        assertEquals(2, trakt.customService().getUserStats("me").execute().body()!!.episodes!!.plays)
    }

    private object NativeLibUrl {
        /**
         * The provider URL comes from NativeLib, which the class rule points at the replacement
         * server through the nativelib.base property, so this only resolves after the rule's
         * before() has run.
         */
        fun trakt(): String = app.modules.NetworkModule.urlOf(com.domain.nativelib.NativeLib().getProviderUrl("Trakt"))
    }
}
