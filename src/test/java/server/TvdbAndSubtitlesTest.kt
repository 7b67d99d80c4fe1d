/*
 * Drives the TVDB and OpenSubtitles replacement servers through the app's Dagger-style modules and
 * use cases under Robolectric, with the servers started once per class by the shared rule. The
 * TVDB test reads a series and its episodes and then checks the episode titles the app derives.
 * The subtitle test lists the languages, then finds subtitles in the languages stored in
 * preferences, then downloads one file until the server's quota is used up. Data, download counts
 * included, persists across calls on the one server.
 */
package server

import app.model.Profile
import app.modules.NetworkModule
import app.modules.ServiceModule
import app.result.Failure
import app.result.Success
import app.showdetails.ShowEpisodeFetcher
import com.domain.nativelib.NativeLib
import com.domain.network.api.openSubtitle.models.Data
import com.domain.network.api.openSubtitle.models.DownloadRequest
import com.domain.network.api.openSubtitle.models.Language
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.domain.persistence.entities.embeded.Rating
import com.domain.usecases.FetchSubtitleLanguages
import com.domain.usecases.SubtitleLoader
import com.uwetrottmann.tmdb2.entities.BaseTvShow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The TVDB and OpenSubtitles replacements, through the app's modules and use cases. */
@RunWith(RobolectricTestRunner::class)
class TvdbAndSubtitlesTest {

    companion object {
        @ClassRule @JvmField val servers = ReplacementServers()
    }

    /**
     * The same profile is passed to the fetcher and to both use cases.
     */
    private val profile = Profile(false, "en", "US")

    @Test
    fun tvdbSignsInWithItsKeyAndServesSeriesAndEpisodes() {
        // The Tvdb client is built from a plain OkHttpClient and NativeLib, so its base URL and
        // key come from NativeLib, which the rule points at the local server.
        val tvdb = NetworkModule().provideTvdbApi(OkHttpClient(), NativeLib())
        assertEquals("Glass Valley", tvdb.api().getSeries(70301, "en").execute().body()!!.data!!.seriesName)
        val episodes = tvdb.api().getEpisodes(70301, 1, "en").execute().body()!!
        // Page 1 holds all four episodes of both seasons, in season order.
        assertEquals(listOf("Arrival", "The Well", "Return", "Frost"), episodes.data!!.map { it.episodeName })
        // a show's episodes as the app takes them from TVDB
        val show = ShowEntity.fromTmdbShow(BaseTvShow().also { it.name = "Glass Valley"; it.original_name = "Glass Valley" }).apply { ids.tvdbid = 70301 }
        // The app titles each episode as two-digit season x two-digit episode: season 2, episode 1
        // gives "02x01".
        assertEquals(listOf("01x01", "01x02", "02x01", "02x02"), ShowEpisodeFetcher(tvdb, profile).fetchEpisodes(show).map { it.general.title })
        // A series id the server doesn't know gives 404.
        assertEquals(404, tvdb.api().getSeries(1, "en").execute().code())
    }

    @Test
    fun subtitlesAreFoundInTheChosenLanguagesAndDownloadedWithinTheQuota() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // The loader reads its chosen languages from this preferences file.
        val prefs = context.getSharedPreferences("subtitles", 0)
        val ok = OkHttpClient()
        val service = ServiceModule().provideSubtitleService(ok, NativeLib())
        val tmdb = NetworkModule().provideTmdbClient(ok, NativeLib())

        // The use case returns a flow; first { } skips any emission that is neither Success nor
        // Failure, and the cast to Success makes a Failure fail the test.
        val languages = (FetchSubtitleLanguages(service, tmdb, profile)(FetchSubtitleLanguages.LanguagesParams(0))
            .first { it is Success || it is Failure } as Success).value as List<*>
        assertEquals(listOf("English", "French", "Spanish"), languages.map { (it as Language).language_name })

        // commit() writes synchronously, so the loader below already sees "es,fr".
        prefs.edit().putString("pref_subtitle_languages", "es,fr").commit()
        // Id 102 with this IMDb id is the movie the TMDB replacement serves as "Iron Comet".
        val movie = MovieEntity(ids = Ids(102, "tt0000102", null, null), general = GeneralInfo("Iron Comet", "Iron Comet"), rating = Rating())
        val found = (SubtitleLoader(service, tmdb, profile, prefs)(SubtitleLoader.SubtitleParams(movie, null))
            .first { it is Success || it is Failure } as Success).value as List<*>
        val subtitles = found.map { it as Data }
        // Results come back in the order of the stored preference, es before fr.
        assertEquals(listOf("es", "fr"), subtitles.map { it.attributes.language })

        val fileId = subtitles[0].attributes.files[0].file_id
        val link = service.download(DownloadRequest(fileId, "srt")).execute().body()!!.link
        // The link is an ordinary URL fetched outside the subtitle service, with no auth.
        val srt = ok.newCall(Request.Builder().url(link).build()).execute().body!!.string()
        assertTrue(srt, srt.contains("[Spanish] Iron Comet"))
        // The download above already counted against the quota, so QUOTA - 1 more succeed: with a
        // QUOTA of 5, that is 1 + 4 successful downloads.
        repeat(OpenSubtitlesApi.QUOTA - 1) { assertEquals(200, service.download(DownloadRequest(fileId, "srt")).execute().code()) }
        // The download past the quota is answered 406.
        assertEquals(406, service.download(DownloadRequest(fileId, "srt")).execute().code())
    }
}
