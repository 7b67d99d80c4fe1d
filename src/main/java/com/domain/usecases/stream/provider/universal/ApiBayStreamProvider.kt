/*
 * Searches the apibay JSON torrent index for a movie or TV episode and forwards the matching
 * magnet links as a single stream result. scrapeMovie and scrapeEpisode both stop early unless
 * CursorUtils.debugLevel is above zero. They then call searchTorrents, which builds a query,
 * fetches it through httpHelper and keeps results whose normalized names contain the wanted title.
 * The resulting name-to-magnet map goes to emitMagnets, which derives a quality from each name and
 * sends one StreamEntity holding all the magnets to the channel.
 */
package com.domain.usecases.stream.provider.universal

import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MagnetObject
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.PremiumType
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseScraper
import com.domain.usecases.stream.Utils.RegexUtils
import com.domain.usecases.stream.Utils.TextUtils2
import kotlinx.coroutines.channels.SendChannel
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import utils.CursorUtils
import java.util.Locale

class ApiBayStreamProvider(sharedPreferences: SharedPreferences, okHttpClient: OkHttpClient, nativeLib: NativeLib) : BaseScraper() {

    override val name = "TTPB"

    override suspend fun scrapeMovie(movie: MovieEntity, result: SendChannel<StreamEntity>) {
        if (CursorUtils.debugLevel <= 0)
            return

        val general = movie.general ?: return
        // Passing -1 for both season and episode makes searchTorrents run in movie mode.
        val torrents = searchTorrents(-1, -1, general.title, general.year.toString(), result) ?: return

        emitMagnets(torrents, result)
    }

    override suspend fun scrapeEpisode(episode: EpisodeEntity, result: SendChannel<StreamEntity>) {
        if (CursorUtils.debugLevel <= 0)
            return

        episode ?: return
        val torrents = searchTorrents(episode.season, episode.number, episode.tvShowTitle, episode.tvShowReleaseYear.toString(), result) ?: return

        emitMagnets(torrents, result)
    }

    suspend fun emitMagnets(torrents: HashMap<String, String>, result: SendChannel<StreamEntity>) {
        val resultList = ArrayList<MagnetObject>()

        for ((title, url) in torrents) {
            try {
                // Quality is the first 3–4 digit number before "p", so "Film.2019.1080p.WEB" gives
                // "1080"; names without one fall back to "HQ" before Quality.convert.
                val quality = RegexUtils.findGroup(1, title, "(\\d{3,4})p")
                // Captures the btih part up to the first & or dot and lowercases it; urls without
                // a match are skipped, and an exception inside one entry only drops that entry.
                val magnet = RegexUtils.findGroup(1, url, "(magnet:\\?xt=urn:btih:[^&.]+)")?.lowercase() ?:
                    continue
                resultList.add(MagnetObject(magnet, Quality.convert(quality ?: "HQ").name, "CachedTorrent", provider = "TTPB"))
            } catch (_ : Throwable) {

            }


        }

        // All magnets go out together in one StreamEntity with an empty url, and nothing is sent
        // when no entry survived.
        if (resultList.size > 0) {
            val streamEntity = StreamEntity("")
            streamEntity.providerName = "TTPB"
            streamEntity.premiumType = PremiumType.Premiumize.ordinal or PremiumType.All_Debrid.ordinal or PremiumType.Real_Debrid.ordinal
            streamEntity.magnets = resultList

            result.send(streamEntity)
        }
    }

    suspend fun searchTorrents(season: Int, episode: Int, title: String, year: String, result: SendChannel<StreamEntity>): HashMap<String, String>? {
        // A negative season or episode is enough to select movie mode.
        val isMovie = season < 0 || episode < 0
        // Movies are searched by year, episodes by a zero-padded SxxEyy code
        val episodeCode = if (isMovie) year else {
            // For example, season 3 and episode 12 give "S03E12", while season 10 stays "S10".
            val seasonText = season.toString()
            val episodeText = episode.toString()
            "S" + (if (seasonText.length == 1) "0$seasonText" else seasonText) +
                "E" + (if (episodeText.length == 1) "0$episodeText" else episodeText)
        }
        val headers = hashMapOf(
            "accept" to "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3"
        )
        // Colon-space becomes a space, so "Title: Part" with S02E05 searches for the URL-encoded
        // "Title Part S02E05".
        val words = TextUtils2.encodeUrl("${title.replace(": ", " ")} ${episodeCode}")
        // Movies are queried with category 201 and episodes with 205.
        val category = if (isMovie) 201 else 205
        val url = "https://apibay.org/q.php?q=%s&cat=%s".format(words, category)
        val torrentsList = HashMap<String, String>()
        // A failed fetch yields an empty map, so the callers emit nothing.
        val response = httpHelper.fetch(url, headers) ?: return torrentsList
        val jsonArray = JSONArray(response)
        val nbItems = jsonArray.length()
        var torrentName : String?
        var infoHash : String?
        var magnetUrl : String?
        for (i in 0 until nbItems){
            val itemJson = jsonArray.get(i) as JSONObject
            torrentName = itemJson["name"] as String
            infoHash = itemJson["info_hash"] as String
            if (infoHash.isEmpty())
                continue

            // The magnet is a bare URI with only the info hash and no tracker or name parameters.
            magnetUrl = "magnet:?xt=urn:btih:%s".format(infoHash)
            if (isMovie){
                // Drops a four-digit year-like number that sits directly before an SxxEyy code. In
                // movie mode episodeCode holds the year, so the torrent is kept when its
                // simplified name contains the normalized title followed by that year.
                val simpleTitle = TextUtils2.normalizeTitle(torrentName.replace("(?i)(.*)([2-9]0\\d{2}|1[5-9]\\d{2})\\s+(S\\d+\\s*E\\d+)(.*)".toRegex(), "$1$3$4"))
                if (simpleTitle.contains(TextUtils2.normalizeTitle(title + episodeCode.lowercase(Locale.getDefault())))){
                    torrentsList[torrentName] = magnetUrl
                }
            } else {
                // Episodes strip the show's release year from the lowercased name and require the
                // cleaned name to contain the cleaned title plus the SxxEyy code. A later result
                // with the same name overwrites the earlier magnet.
                val cleanedName = TextUtils2.cleanTitle(torrentName.lowercase(Locale.getDefault()).replace(year, ""), "")
                if (cleanedName.contains(TextUtils2.cleanTitle(title.lowercase(Locale.getDefault()) + episodeCode.lowercase(Locale.getDefault()), ""))){
                    torrentsList[torrentName] = magnetUrl
                }
            }

        }
        return torrentsList
    }
}
