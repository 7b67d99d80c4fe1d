/*
 * Runs the stream screen's search end to end against the class's ReplacementServers: it builds a
 * StreamSourceResolver from every provider and host resolver, feeds it a movie or an episode, and
 * checks the resolved links, their qualities, sizes and labels, which providers answer, when
 * debrid results appear, that one failing site leaves the others, and the filters that drop
 * repeated or empty links. Every search builds a fresh resolver from the shared SharedPreferences
 * file named test, so preference writes in a test change the searches that follow it.
 */
package com.domain.usecases

import alldebrid.AllDebridService
import android.content.SharedPreferences
import app.model.Profile
import app.modules.ServiceModule
import app.network.HttpClient
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.PremiumType
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.domain.persistence.entities.embeded.Rating
import com.domain.usecases.stream.BaseResolve
import com.domain.usecases.stream.BaseScraper
import com.domain.usecases.stream.provider.StreamProviders
import com.domain.usecases.stream.resolver.ResolverSet
import com.google.gson.Gson
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import premiumize.PremiumizeRepository
import repository.LoginRepository
import server.ReplacementServers
import java.time.LocalDate
import java.time.ZoneId

/** Stream search: the app's providers and host resolvers against the replacement sites of stubs/server. */
@RunWith(RobolectricTestRunner::class)
class StreamSourcesTest {

    companion object {
        /**
         * A ClassRule starts the servers once for the whole class; every test and search shares
         * them.
         */
        @ClassRule @JvmField val servers = ReplacementServers()
        private val server get() = servers.server
    }

    /**
     * The resolver as ViewModelComponent.createStreamSourceResolver builds it (that file is not in
     * the build yet): every slot of StreamProviders and ResolverSet from its constructor, each with
     * its own HttpClient as sourceConfig.
     */
    private fun streamSourceResolver(): StreamSourceResolver {
        val context = RuntimeEnvironment.getApplication()
        val prefs: SharedPreferences = context.getSharedPreferences("test", 0)
        val ok = OkHttpClient()
        val nativeLib = NativeLib()
        val modules = ServiceModule()
        val indexes = HashMap<Class<*>, Int>()
        // Builds any class reflectively: each constructor parameter is supplied from the shared
        // objects, a service module provider, or a recursive make of its own type.
        fun make(type: Class<*>): Any {
            // The widest public constructor is used; a class with none makes maxBy throw
            // NoSuchElementException.
            val ctor = type.constructors.maxBy { it.parameterCount }
            val args = ctor.parameterTypes.map {
                when (it) {
                    SharedPreferences::class.java -> prefs
                    OkHttpClient::class.java -> ok
                    NativeLib::class.java -> nativeLib
                    Gson::class.java -> Gson()
                    // Int parameters get a counter per class being built: the first Int gets 0,
                    // the next 1, and so on, because merge returns 1, 2, … and one is subtracted.
                    Int::class.java -> indexes.merge(type, 1, Int::plus)!! - 1
                    LoginRepository::class.java -> modules.provideBelreNixApi(ok, prefs, nativeLib)
                    PremiumizeRepository::class.java -> modules.providePremiumizeApi(ok, nativeLib)
                    AllDebridService::class.java -> modules.provideAllDebridApi(context, ok, prefs, nativeLib)
                    else -> make(it)
                }
            }
            // Every scraper and resolver gets an HttpClient of its own, but all of them share the
            // one OkHttpClient.
            return ctor.newInstance(*args.toTypedArray()).also {
                (it as? BaseScraper)?.sourceConfig = HttpClient(ok)
                (it as? BaseResolve)?.sourceConfig = HttpClient(ok)
            }
        }
        return StreamSourceResolver(ok, make(StreamProviders::class.java) as StreamProviders,
            make(ResolverSet::class.java) as ResolverSet, prefs, Gson(), Profile(false, "en", "US"))
    }

    /** The stream screen's pipeline (StreamViewModel): sources, resolved, distinct, checked for size. */
    private fun search(entity: EntityBase): List<StreamEntity> = runBlocking {
        // A fresh resolver for each search, built from the current preferences.
        val resolver = streamSourceResolver()
        // Caps the whole search at 60 seconds, so a hung source fails the test instead of blocking
        // it.
        withTimeout(60_000) {
            // Sources from LoadStreamSources are expanded into streams by CollectStreamEntities,
            // up to bufferCapacity at once, then DistinctStreamFlow drops repeats and
            // LoadStreamBody checks each stream before toList collects every result.
            DistinctStreamFlow(channelFlow(LoadStreamSources(resolver, entity)).flatMapMerge(resolver.bufferCapacity, CollectStreamEntities(resolver)), resolver)
                .flatMapMerge(resolver.bufferCapacity, LoadStreamBody(resolver)).toList()
        }
    }

    /**
     * Midnight at the start of the date in the system zone, as epoch milliseconds.
     */
    private fun released(date: String) = LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /**
     * A movie with tmdb, IMDb and Trakt ids, released on the parsed date.
     */
    private val ironComet = MovieEntity(ids = Ids(102, "tt0000102", 202, null),
        general = GeneralInfo("Iron Comet", "Iron Comet", releaseDate = released("2021-07-02")), rating = Rating())

    /**
     * Season 1, episode 2 of the show whose release year is 2018; it has no IMDb id of its own.
     */
    private val episode = EpisodeEntity(ids = Ids(30112, null, null, null), general = GeneralInfo("The Well", "The Well"), rating = Rating(),
        seasonId = 1, tvdbShowID = 0, tmdbShowID = 301, tvShowTitle = "Glass Valley", tvShowOriginalTitle = "Glass Valley", tvShowReleaseYear = 2018,
        number = 2, season = 1)

    @Test
    fun movieAndEpisodeStreamsAreFoundAndResolvedToPlayableLinks() {
        val movie = search(ironComet)
        val links = movie.map { it.resolvedUrl!! }
        // Every link is served from the replacement server's media path for this title, and at
        // least one is found.
        assertTrue(links.toString(), links.isNotEmpty() && links.all { it.startsWith(server.base() + "/media/iron-comet-2021.") })
        // each host offers 1080p, 720p and a small sample: the sample is below the minimum size; sites that name no quality give HD
        assertEquals(setOf(Quality._1080, Quality._720, Quality.HD), movie.map { it.quality }.toSet())
        // The sample files end in /360.mp4; none may pass the size check.
        assertTrue(links.none { it.endsWith("/360.mp4") })
        // No two entries share a resolved link.
        assertEquals("one entry a link", links.distinct().size, links.size)
        // Every stream passed the size check and records which provider and which resolver
        // produced it.
        assertTrue(movie.all { it.fileSize > 21971520L && it.providerName != null && it.resolverName != null })
        // a host's label names its quality in closed brackets
        val labels = movie.map { it.fileName }.filter { "[" in it }
        assertTrue(labels.toString(), labels.isNotEmpty() && labels.all { it.endsWith("]") })

        // The episode is searched with the same pipeline; its links must point at season 1 episode
        // 2 or, for Fmovies, at episode 1.
        val episodeLinks = search(episode).map { it.resolvedUrl!! }
        // Fmovies finds a show's season page, which opens on the season's first episode
        assertTrue(episodeLinks.toString(), episodeLinks.isNotEmpty() && episodeLinks.all { "/media/glass-valley-2018.1x2." in it || "1x1.Fmovies" in it })
        // KissKH lists a later season as a drama of its own: a second season's episode plays from that one
        val kissKh = search(episode.copy(ids = Ids(30121, null, null, null), seasonId = 2, number = 1, season = 2))
            .filter { it.providerName == "KissKH" }.map { it.resolvedUrl!! }
        // Only KissKH's results are checked here; each must point at season 2 episode 1.
        assertTrue(kissKh.toString(), kissKh.isNotEmpty() && kissKh.all { "/media/glass-valley-2018.2x1.KissKH/" in it })
    }

    @Test
    fun eachProviderOfTheSetReturnsStreamsForACatalogueMovieAndEpisode() {
        // Expected set of providers that answer; each must show up at least once in the movie's
        // results.
        val free = setOf("FreeJ0", "FreeI0", "FreeR", "FreeU", "FreeF0", "FreeK", "Blackvid", "FreeT")
        val expected = free + setOf("SStream", "Bflix", "Remotestre", "Fmovies", "LingUS", "KissKH", "BestTvFix", "HuluTv")
        assertEquals(expected, search(ironComet).mapNotNull { it.providerName }.toSet())
        // HuluTv asks by the episode's own IMDb id, which the catalogue's episodes don't have
        assertEquals(expected - "HuluTv", search(episode).mapNotNull { it.providerName }.toSet())
    }

    @Test
    fun torrentReleasesComeBackOnlyThroughADebridAccountsCacheCheck() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("test", 0)
        // With no debrid account in the preferences, every stream is of the free kind.
        assertTrue(search(ironComet).none { it.premiumType != PremiumType.Free.ordinal })
        // commit writes synchronously, so the resolver of the next search already sees the
        // Premiumize client id.
        prefs.edit().putString("premiumize.clientid", "pm-local").commit()
        // Keeps only the streams that came back through the Premiumize check.
        val premium = search(ironComet).filter { it.premiumType == PremiumType.Premiumize.ordinal }
        assertEquals(setOf("Iron.Comet.2021.2160p.WEB-DL.mkv", "Iron.Comet.2021.1080p.WEB-DL.mkv", "Iron.Comet.2021.720p.WEB-DL.mkv"),
            premium.map { it.fileName }.toSet())
        // Debrid results keep their magnet link as resolved URL and report sizes above
        // 1,000,000,000 bytes.
        assertTrue(premium.all { it.resolvedUrl!!.startsWith("magnet:") && it.fileSize > 1_000_000_000L })
    }

    @Test
    fun aSiteThatFailsLeavesTheOtherSitesStreams() {
        // Provider names found with every site reachable, the baseline for the check below.
        val all = search(ironComet).map { it.providerName }.toSet()
        // Overrides the nativelib.FreeK system property so that FreeK's search cannot reach its
        // site.
        System.setProperty("nativelib.FreeK", "http://127.0.0.1:9/FreeK")
        try {
            val without = search(ironComet).map { it.providerName }.toSet()
            assertEquals(all - "FreeK", without)
        } finally {
            System.clearProperty("nativelib.FreeK")
        }
        // Confirms that FreeK was in the baseline, so the subtraction above removed a provider
        // that had answered.
        assertTrue("FreeK" in all)
        // a title no site has gives nothing
        assertEquals(emptyList<StreamEntity>(), search(MovieEntity(ids = Ids(999, null, null, null),
            general = GeneralInfo("No Such Film", "No Such Film", releaseDate = released("2020-01-01")), rating = Rating())))
    }

    @Test
    fun repeatedOrEmptyLinksAreDroppedAndPlaylistsNeedNoSize() = runBlocking {
        val resolver = streamSourceResolver()
        fun stream(original: String, resolved: String?) = StreamEntity(original).apply { resolvedUrl = resolved }
        // a passes; b repeats a's resolved link, c has no resolved link and d an empty one, so all
        // three are dropped.
        val passed = StreamFilterFlow(flowOf(stream("a", "x"), stream("b", "x"), stream("c", null), stream("d", "")), resolver).toList()
        assertEquals(listOf("a"), passed.map { it.originalUrl })
        // originals are checked in the same map, so a link seen as resolved is dropped as an original
        assertEquals(listOf("y"), UniqueStreamFlow(flowOf(stream("x", null), stream("y", null), stream("y", null)), resolver).toList().map { it.originalUrl })

        // a playlist passes without a size; a missing file sends nothing
        val playlist = stream("p", "${server.base()}/media/iron-comet-2021/720.mp4?list=.m3u8")
        val missing = stream("m", "${server.base()}/media/no-such-title/720.mp4")
        // The missing file yields no stream, so only the playlist comes out of the four-way merge.
        assertEquals(listOf("p"), flowOf(playlist, missing).flatMapMerge(4, LoadStreamBody(resolver)).toList().map { it.originalUrl })
    }
}
