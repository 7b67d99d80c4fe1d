/*
 * Exercises the replacement AllDebrid and Premiumize servers through the clients the app's
 * ServiceModule builds, showing the limits of a free or expired account. The AllDebrid test walks
 * the PIN login step by step: the PIN is checked twice, and the resulting API key is saved in the
 * preferences given to the service, which then works as a signed-in free user. The Premiumize test
 * checks that an expired account can still query the cache but not download, then runs the app's
 * Premiumize resolver over a torrent with two magnets and reads what it emits. Release hashes and
 * names always come from StreamSites.releases(), so the servers and the assertions agree.
 */
package server

import app.modules.ServiceModule
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.MagnetObject
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.resolver.premium.Premiumize
import com.google.gson.Gson
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The AllDebrid and Premiumize replacements through the app's clients: what a free account may and may not do. */
@RunWith(RobolectricTestRunner::class)
class DebridServicesTest {

    companion object {
        /**
         * One set of replacement servers for both debrid tests.
         */
        @ClassRule @JvmField val servers = ReplacementServers()
    }

    @Test
    fun allDebridPinLoginGivesAFreeAccountThatCannotUnlock() {
        val context = RuntimeEnvironment.getApplication()
        // A separate preferences file for AllDebrid, handed to the service so the API key saved
        // later is used on its calls.
        val prefs = context.getSharedPreferences("alldebrid", 0)
        val service = ServiceModule().provideAllDebridApi(context, OkHttpClient(), prefs, NativeLib())
        // Before any key is stored the user request is refused with 401.
        assertEquals(401, service.getUser().execute().code())

        val pin = service.getPin().execute().body()!!.data
        // A wrong PIN gives 404, while the right PIN needs two checks: the first is not yet
        // activated and the second is.
        assertEquals(404, service.checkPin(pin.check, "0000").execute().code())
        assertFalse(service.checkPin(pin.check, pin.pin).execute().body()!!.data.isActivated)
        val token = service.checkPin(pin.check, pin.pin).execute().body()!!.data
        assertTrue(token.isActivated)
        // Storing the key in the service's preferences is what authorizes the following calls.
        prefs.edit().putString("alldebrid.api-key", token.apikey).commit()

        assertFalse(service.getUser().execute().body()!!.data.user.isPremium)
        // Unlocking a magnet built from the first known release hash returns status "error" for a
        // free account.
        val unlock = service.unlock("magnet:?xt=urn:btih:" + StreamSites.releases().keys.first()).execute().body()!!
        assertEquals("error", unlock.status)
    }

    @Test
    fun premiumizeChecksTheCacheButRefusesDownloadsAfterThePremiumTime() {
        val premiumize = ServiceModule().providePremiumizeApi(OkHttpClient(), NativeLib())
        assertEquals(401, premiumize.getUserInfo("wrong").execute().code())
        // premium_until is in seconds, so it is multiplied by 1000 to compare with milliseconds; a
        // value in the past means the premium time has expired.
        assertTrue(premiumize.getUserInfo(PremiumizeApi.API_KEY).execute().body()!!.premium_until * 1000 < System.currentTimeMillis())

        val (hash, release) = StreamSites.releases().entries.first().let { it.key to it.value }
        // The first hash is a known release, while the second is a well-formed 40-digit hash the
        // server does not know, so the answer must be true then false.
        val cache = premiumize.checkCache(PremiumizeApi.API_KEY, arrayOf(hash, "0123456789abcdef0123456789abcdef01234567")).execute().body()!!
        assertEquals(listOf(true, false), cache.response)
        // The cached entry's file name is the release's first name plus ".mkv".
        assertEquals(release[0] + ".mkv", cache.filename[0])
        // A direct download of the cached magnet is still refused with status "error".
        assertEquals("error", premiumize.directDl(PremiumizeApi.API_KEY, "magnet:?xt=urn:btih:$hash").execute().body()!!.status)
        // a torrent's magnet with no info hash ahead of a cached one: the stream carries the cached magnet
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("premiumize", 0)
        // The API key is stored under the client id key in the preferences that the resolver
        // reads.
        prefs.edit().putString("premiumize.clientid", PremiumizeApi.API_KEY).commit()
        val cached = "magnet:?xt=urn:btih:$hash&dn=${release[0]}"
        // The first magnet has no btih part; the second carries the cached hash and the release
        // name.
        val torrent = StreamEntity("torrent").apply { magnets = arrayListOf(MagnetObject("magnet:?dn=no-hash", provider = null), MagnetObject(cached, provider = null)) }
        // channelFlow hands its channel to resolveStream, which sends its streams into it, and
        // toList gathers them once the resolver returns.
        val streams = runBlocking { channelFlow { Premiumize(OkHttpClient(), premiumize, prefs, Gson(), NativeLib()).resolveStream(torrent, channel) }.toList() }
        // Exactly one stream comes out, and its URL is the cached magnet, so the hashless one was
        // skipped.
        assertEquals(listOf(cached), streams.map { it.resolvedUrl })
    }
}
