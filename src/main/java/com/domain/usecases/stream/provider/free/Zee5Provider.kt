/*
 * Finds a movie or TV episode on Zee5 and sends any streams it finds to a channel. searchTitle
 * runs first: it posts a GraphQL search, compares each result's cleaned title with the requested
 * one and wraps the first match in ProviderCredentials. loadStreams then uses those credentials to
 * build a content URL and fetch its JSON. For the requested season and episode, it sends one
 * StreamEntity for each HLS entry. In both steps, a season or episode of -1 marks a movie request.
 */
package com.domain.usecases.stream.provider.free

import kotlinx.coroutines.channels.SendChannel
import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseScraper
import com.domain.usecases.stream.Utils.cleanTitle
import com.domain.usecases.stream.Utils.encodeUrl
import java.net.URL
import java.util.Locale
import okhttp3.OkHttpClient
import org.json.JSONObject

/**
 * The constructor parameters are not declared as properties, so the methods below do not use them.
 * All requests go through httpHelper, which this class does not declare.
 */
class Zee5Provider(
    sharedPreferences: SharedPreferences,
    okHttpClient: OkHttpClient,
    nativeLib: NativeLib

) :
    BaseScraper() {
    override val name = "Zee5"
    /**
     * Every emitted stream gets this label, converted through Quality.convert.
     */
    val quality = "HD"

    /**
     * Searches by show title and release year, then loads streams for the episode's season and
     * number. Returns without sending anything when the search finds no match.
     */
    override suspend fun scrapeEpisode(
        episodeEntity: EpisodeEntity,
        channel: SendChannel<StreamEntity>
    ) {
        if (episodeEntity == null) return
        val tvShowTitle = episodeEntity.tvShowTitle
        val year = episodeEntity.tvShowReleaseYear.toString()
        val season = episodeEntity.season
        val episode = episodeEntity.number

        val providerCredentials = searchTitle(
            season,
            episode,
            tvShowTitle,
            year,
            channel
        )
            ?: return
        loadStreams(
            providerCredentials,
            episodeEntity.season,
            episodeEntity.number,
            episodeEntity.general.originalTitle,
            channel
        )
    }

    /**
     * Passes -1 for both season and episode, which both helpers read as a movie. Returns early
     * when the movie has no general data.
     */
    override suspend fun scrapeMovie(movieEntity: MovieEntity, channel: SendChannel<StreamEntity>) {
        val general = movieEntity.general ?: return
        val movieTitle = general.title
        val year = general.year.toString()

        val providerCredentials = searchTitle(
            -1,
            -1,
            movieTitle,
            year,
            channel
        )
            ?: return

        loadStreams(
            providerCredentials,
            -1,
            -1,
            "",
            channel
        )
    }

    /**
     * Fetches the content JSON for the found title. It walks the "seasons" array, and for each
     * season whose title matches it scans the top-level "episodes" array for the requested
     * episode_number. Each element of that episode's "hls" array produces one StreamEntity.
     */
    suspend fun loadStreams(
        providerCredentials: ProviderCredentials,
        season: Int,
        episode: Int,
        originalTitle: String,
        channel: SendChannel<StreamEntity>
    ) {
        // Either value being negative is enough, so scrapeMovie's -1, -1 gives true.
        val isMovie = season < 0 || episode < 0
        // Copied into a mutable map so the per-title token can be added on the next line.
        val headers =
            mapOf(
                "Referer" to "https://zee5.com",
                "user-agent" to "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/111.0.0.0 Safari/537.36"
            )
                .toMutableMap()

        headers["X-Access-Token"] = providerCredentials.jwtToken
        val domain = try { URL("https://zee5.com").host }catch (e:Exception){""}
        val showPageUrlFormat =
            "https://gwapi."+
                    "$domain"+
                "/content/${providerCredentials.secret}/${providerCredentials.name}" +
                "?translation=en&country=IN"

        val request = showPageUrlFormat.format()

        // If the response is not a JSON object, or it lacks a "seasons" array, JSONObject or
        // getJSONArray throws and the exception leaves this suspend function.
        val response = httpHelper.get(request, headers)

        val jObjectSeason = JSONObject(response)
        val seasons = jObjectSeason.getJSONArray("seasons")

        for (aSeason in 0 until seasons.length()) {
            val seasonObject = seasons.getJSONObject(aSeason)

            // The season title is compared by substring, so for season 1 a title such as "Season
            // 12" also contains "Season 1".
            val seasonNumber = seasonObject.getString("title")

            if (isMovie) {
                // movies have no seasons, nothing is loaded for them here
            } else if (seasonNumber.contains("Season $season")) {

                // Episodes are read from the root response object, not from seasonObject.
                val episodes = jObjectSeason.getJSONArray("episodes")

                for (anEpisode in 0 until episodes.length()) {

                    if (episodes.getJSONObject(anEpisode).getInt("episode_number") != episode) {
                        continue
                    }

                    // The loop runs once per entry of the episode's "hls" array, so an empty array
                    // sends no stream for that episode.
                    for (resolutions in 0 until episodes.getJSONObject(anEpisode)
                        .getJSONArray("hls").length()
                    ) {

                        val link = episodes.getJSONObject(anEpisode).toString().let {
                            if (it.startsWith("")) {
                                "https://zee5.com$it"
                            } else {
                                it
                            }
                        }

                        val streamEntity = StreamEntity(link)
                        // Any occurrence of "m3u8" or "hls" in the link marks the stream as
                        // CDN-resolved.
                        if (Regex("(?:m3u8|hls)").containsMatchIn(link)) {
                            streamEntity.isCDN = true
                            streamEntity.resolverName = "CDN"
                        }
                        streamEntity.quality = Quality.convert(quality)
                        streamEntity.fileName = originalTitle
                        streamEntity.premiumType = 0

                        streamEntity.providerName = name

                        // send suspends while the channel is full and throws if the channel has
                        // been closed.
                        channel.send(streamEntity)
                    }
                }
            }
        }
    }

    /**
     * Returns credentials for the first search result whose cleaned, lowercased title equals the
     * requested one. Show results must also have assetSubType "tvshow". Returns null when nothing
     * matches.
     */
    suspend fun searchTitle(
        season: Int,
        episode: Int,
        tvTitle: String,
        year: String,
        channel: SendChannel<StreamEntity>
    ): ProviderCredentials? {
        val isMovie = season < 0 || episode < 0

        val finalTitle = "https://zee5.com"
        // The home page is opened before the search request is posted.
        httpHelper.openPage("https://zee5.com", finalTitle)

        val zee5Headers = mutableMapOf<String, String>()
        // Lowercased and cleaned with "_" as the separator. It becomes the second argument of the
        // returned ProviderCredentials.
        val originalName = tvTitle.lowercase(Locale.ROOT).cleanTitle("_")
        zee5Headers["Accept"] =
            "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3"

        // Removes every "%20" after encoding and lowercases the result. Where spaces encode as
        // %20, "The Family Man" becomes "thefamilyman", which is used both in the Referer and as
        // the search query.
        val encodedSearchTitle =
            tvTitle.encodeUrl().replace("%20", "").lowercase(Locale.ROOT)

        zee5Headers["Referer"] = "https://zee5.com/search?q=$encodedSearchTitle"
        zee5Headers["X-Access-Token"] =
            "YOUR_ZEE5_ACCESS_TOKEN"

        val domain = try { URL("https://zee5.com").host }catch (e:Exception){""}
        val apiUrl = "https://artemis."+
                "$domain"+
                "/artemis/graphql"

        // The GraphQL variables ask for page 0 with a limit of 24, so only the first 24 results
        // are ever compared.
        val body =
            "{\"query\":\"\\n" +
                    "  query (\$searchQueryInput: SearchQueryInput!) {\\n" +
                    "    searchResults(searchQueryInput: \$searchQueryInput) {\\n" +
                    "      __typename\\n      totalPages\\n      currentPageIndex\\n" +
                    "      totalResultsCount\\n      currentResultsCount\\n      limit\\n" +
                    "      isFilterEnabled\\n      version\\n      filters {\\n" +
                    "        title\\n        queryParam\\n        isActive\\n        optionType\\n" +
                    "        options {\\n          name\\n          value\\n          count\\n          applied\\n" +
                    "        }\\n      }\\n      queryId\\n      results {\\n" +
                    "        title\\n        slug\\n        duration\\n        contentOwner\\n" +
                    "        businessType\\n        onAir\\n        assetType\\n        originalTitle\\n" +
                    "        assetSubType\\n        isIndiaImageEnabled\\n        releaseDate\\n" +
                    "        contentType\\n        distinctSeqId\\n        broadcastState\\n" +
                    "        primaryGenre\\n        languages\\n        audioLanguages\\n        id\\n" +
                    "        billingType\\n        tier\\n        listImage\\n        coverImage\\n" +
                    "        imageUrl\\n        searchRelevanceInfo {\\n" +
                    "          searchCorrelationId\\n          searchResultPosition\\n        }\\n" +
                    "        subtitleLanguages\\n        image {\\n" +
                    "          listClean\\n          square\\n          appCover\\n          tvCover\\n" +
                    "          cover\\n          list\\n          portraitClean\\n          portrait\\n        }\\n" +
                    "        tags\\n        genre {\\n          id\\n          value\\n        }\\n" +
                    "        actors\\n        tvShow {\\n          id\\n          title\\n" +
                    "          originalTitle\\n          assetSubType\\n        }\\n" +
                    "        contentPartner {\\n          id\\n          name\\n          image {\\n" +
                    "            rectangleDarkLogo\\n            rectangleWhiteLogo\\n" +
                    "            circleDarkLogo\\n            circleWhiteLogo\\n          }\\n" +
                    "          deeplinkUrl\\n        }\\n        overlayImageRectangleWhite {\\n" +
                    "          list\\n          cover\\n          listClean\\n          sticker\\n" +
                    "          svodCover\\n          appCover\\n          channelSquare\\n" +
                    "          channelList\\n          square\\n          portrait\\n          logo\\n" +
                    "          verticalBanner\\n          mobileBanner\\n          desktopBanner\\n" +
                    "          banner4k\\n        }\\n      }\\n    }\\n  }\\n\",\"variables\":{\"searchQueryInput\":{" +
                    "\"query\":\"$encodedSearchTitle\",\"limit\":24,\"page\":0,\"country\":\"IN\",\"filters\":{}," +
                    "\"languages\":\"en,hi,ml,te\",\"translation\":\"en\",\"state\":\"DELHI\",\"city\":\"DELHI CITY\"}}}"

        // The trailing true is passed through to httpHelper.post unchanged.
        val searchResponse =
            httpHelper.post(
                apiUrl,
                body,
                zee5Headers,
                true
            )

        val jObjectData = JSONObject(searchResponse)
        // The path data → searchResults → results must exist. A missing key makes getJSONObject or
        // getJSONArray throw.
        val jArrayData =
            jObjectData.getJSONObject("data").getJSONObject("searchResults").getJSONArray("results")

        // Results are checked in response order and the method returns at the first match, so
        // later matches with the same title are never used.
        for (i in 0 until jArrayData.length()) {
            val episodeTitle = jArrayData.getJSONObject(i).getString("title")
            val episodeDate = jArrayData.getJSONObject(i).getString("releaseDate")
            val assetSubType = jArrayData.getJSONObject(i).getString("assetSubType")
            // The result's "id" becomes the first ProviderCredentials argument in both branches.
            val episodeUrl = jArrayData.getJSONObject(i).getString("id")

            // For movies, only the titles are compared; assetSubType is ignored. Passing "movies"
            // or "tvshow" as the third argument records which branch matched.
            if (isMovie) {
                if (episodeTitle.lowercase(Locale.ROOT).cleanTitle("") ==
                    tvTitle.lowercase(Locale.ROOT).cleanTitle("")
                ) {
                    val showPageTitle = episodeUrl
                    return ProviderCredentials(showPageTitle, originalName, "movies")
                }
            } else if (episodeTitle.lowercase(Locale.ROOT).cleanTitle("") ==
                tvTitle.lowercase(Locale.ROOT).cleanTitle("") && assetSubType == "tvshow"
            ) {
                val showPageTitle = episodeUrl
                return ProviderCredentials(showPageTitle, originalName, "tvshow")
            }
        }
        // A null result makes both scrape methods return without sending anything.
        return null
    }
}
