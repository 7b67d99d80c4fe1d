/*
 * Finds a title on a streaming site and sends stream candidates for it into a channel. scrapeMovie
 * and scrapeEpisode both get a page URL from findTitleUrl. That method searches the site and
 * matches a listing by cleaned title plus year for movies, or by cleaned title plus season for
 * episodes. The URL then goes to getLink, which reads server attributes from the page and turns
 * the known ones into embed links. Each embed link is handed to WapLink.getMembed with the same
 * channel, and getLink also sends it itself. The base URL is asked from nativeLib on every call.
 */
package com.domain.usecases.stream.provider.free

import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseScraper
import com.domain.usecases.stream.Utils.RegexUtils
import com.domain.usecases.stream.Utils.TextUtils2
import com.domain.usecases.stream.provider.WapLink
import kotlinx.coroutines.channels.SendChannel
import okhttp3.OkHttpClient
import org.jsoup.Jsoup

class FMoviesProvider(
    sharedPreferences: SharedPreferences,
    okHttpClient: OkHttpClient,
    private val nativeLib: NativeLib
) : BaseScraper() {

    init {
        getBaseUrl()
    }

    /**
     * Every StreamEntity sent here gets this label through Quality.convert, and it is also the
     * quality given to WapLink.getMembed.
     */
    private val quality: String = "HD"

    /**
     * The URL is asked fresh from nativeLib each time, so one findTitleUrl run queries it several
     * times.
     */
    fun getBaseUrl(): String {
        return nativeLib.getProviderUrl("Fmovies")
    }

    override val name: String get() {
        return "Fmovies"
    }


    override suspend fun scrapeEpisode(
        episode: EpisodeEntity,
        sub: SendChannel<StreamEntity>
    ) {
        episode ?: return
        val show = episode.tvShowTitle
        val year = episode.tvShowReleaseYear.toString()
        val season = episode.season
        val epsNum = episode.number
        // originalTitle may be null, and getLink then receives an empty file name.
        val title = episode.general?.originalTitle

        // A null result means no listing matched, and nothing is sent for the episode.
        val url = findTitleUrl(season, epsNum, show, year, sub) ?: return
        getLink(url, year, season, epsNum, title ?: "", sub)
    }

    override suspend fun scrapeMovie(
        movie: MovieEntity,
        sub: SendChannel<StreamEntity>
    ) {
        val general = movie.general ?: return
        val title = general.title
        val year = general.year.toString()
        // -1 for season and episode marks a movie search in findTitleUrl, and movies are sent with
        // an empty file name.
        val url = findTitleUrl(-1, -1, title, year, sub) ?: return
        getLink(url, year, -1, -1, "", sub)
    }


    suspend fun getLink(
        url: String,
        year: String,
        season: Int,
        epsNum: Int,
        title: String,
        sub: SendChannel<StreamEntity>
    ) {
        // The page URL is sent as Referer, together with a desktop browser user-agent, when the
        // page is fetched.
        val headers = hashMapOf(
            "Referer" to url,
            "user-agent" to "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/111.0.0.0 Safari/537.36"
        )

        Jsoup.parse(getHttpHelper().getHtml(url, headers)!!).selectFirst("div.bl-servers")?.apply {
            // Each server is described by data-<name>="<value>" attributes
            val inputRegex = Regex("data-(\\w+)=['\"]([^'\"]+)['\"]")
            // The regex runs over the HTML text of the server block. For data-membed="//host/path"
            // the two groups are membed and //host/path.
            val matches = inputRegex.findAll(this.toString())
            for (m in matches) {
                val (name, data) = m.destructured
                if (name.isNullOrEmpty() || data.isNullOrEmpty()) break
                // Only three attribute names yield a link. The membed value gets just the https:
                // scheme, so it has to be protocol-relative. The dood and imdbid values are
                // appended to fixed embed addresses. Any other name gives an empty string and is
                // skipped.
                val link = when (name) {
                    "dood" -> "https://dood.polskastrem.cloud/e/${data}"
                    "membed" -> "https:${data}"
                    "imdbid" -> "https://www.2embed.org/embed/movie?imdb=${data}"
                    else -> ""
                }
                if (link.isNotEmpty()) {
                    // The embed link goes to WapLink.getMembed with the same channel, so it can
                    // send entries of its own besides the one sent just below.
                    WapLink.getMembed(
                        getHttpHelper(),
                        url = link,
                        fileName = title,
                        providerName = "Fmovies",
                        quality = quality,
                        callback = sub
                    )

                    // The raw embed link is also sent as a stream entry, labelled with this
                    // provider and the HD quality.
                    val tmpVideo = StreamEntity(
                        originalUrl = link,
                    )
                    tmpVideo.quality = Quality.convert(quality)
                    tmpVideo.fileName = title
                    tmpVideo.premiumType = 0
                    tmpVideo.providerName = "Fmovies"
                    sub.send(tmpVideo)


                }
            }
        }


    }


    suspend fun findTitleUrl(
        season: Int, epsNum: Int, title: String, year: String, sub: SendChannel<StreamEntity>
    ): String? {

        // A negative season or episode number means a movie is searched
        val isMovie = season < 0 || epsNum < 0
        // The base URL is visited with itself as referer before the search page is fetched.
        getHttpHelper().visit(getBaseUrl(), getBaseUrl())
        val headers = hashMapOf(
            "Accept" to "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3",
            "Upgrade-Insecure-Requests" to "1",
            "Referer" to getBaseUrl()
        )


        // The title is cleaned with + as separator and lowercased, and it becomes the path segment
        // in /searching/<title>/.
        val url = TextUtils2.cleanTitle(title, "+").lowercase()
        val items = Jsoup.parse(getHttpHelper().getHtml("${getBaseUrl()}/searching/${url.lowercase()}/", headers)!!)
            .select("div.filmlist").select("div.item")
        for (item in items) {

            // Each listing is expected to hold an a.title link, and its text is the name compared
            // below.
            val titleElement = item.selectFirst("a.title")!!
            val fName = titleElement.text()

            if (isMovie) {

                // The year is looked for in the HTML of the link's ancestors as four digits
                // standing alone between tags, e.g. '> 2019 <' gives 2019. It must equal the year
                // string.
                val findYear = RegexUtils.findGroup(1, titleElement.parents().toString(), ">\\s*(\\d{4})\\s*<")
                if (TextUtils2.cleanTitle(fName!!.lowercase(), "") == TextUtils2.cleanTitle(title.lowercase(), "") && findYear == year) {
                    val questionUrl = titleElement.attr("href")!!
                    // The first matching listing wins. A relative href such as /film/x is prefixed
                    // with the base URL, and any other href is returned unchanged.
                    return if (questionUrl.startsWith("/")) {
                        "${getBaseUrl()}$questionUrl"
                    } else {
                        questionUrl
                    }
                }

            } else {
                // No year is checked for episodes. The listing name must match the title with
                // 'season' and the number appended, e.g. 'show' with season 2 gives showseason2
                // before cleaning. The episode number plays no part in the match.
                if (TextUtils2.cleanTitle(fName!!.lowercase(), "") == TextUtils2.cleanTitle("${title.lowercase()}season$season", "")) {
                    val questionUrl = titleElement.attr("href")!!
                    return if (questionUrl.startsWith("/")) {
                        "${getBaseUrl()}$questionUrl"
                    } else {
                        questionUrl
                    }
                }
            }
        }

        // No match gives null.
        return null
    }
}
