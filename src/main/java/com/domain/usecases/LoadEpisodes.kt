/*
 * Builds the episode list for a show and emits it once as a success resource. Episodes come from
 * the first source that yields any: TMDB season details fetched concurrently, then a TVDB fetch by
 * the show's TVDB id, then one reached through Trakt by IMDb id, then one reached through a Trakt
 * slug built from the title and first-release year. Stored user actions are then copied onto
 * matching episodes, and unaired episodes are dropped unless a preference keeps them.
 */
package com.domain.usecases

import android.content.SharedPreferences
import com.core.domain.base.BaseInteractor
import com.core.domain.base.Params as BaseParams
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.domain.persistence.entities.embeded.Rating
import com.domain.persistence.entities.embeded.UserAction
import com.uwetrottmann.tmdb2.entities.TvSeason
import com.uwetrottmann.trakt5.enums.Extended
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.toCollection
import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import app.model.Profile
import app.result.Resource
import app.picker.DateFormats
import network.tmdb.TmdbHttpClientFactory
import core.AppContext
import app.showdetails.ShowEpisodeFetcher
import java.text.Normalizer
import java.util.Locale

/**
 * LoadSeasonProducer reads tmdbSource and profile from outside this class, so those two must stay
 * visible.
 */
class LoadEpisodes(
    val tmdbSource: TmdbHttpClientFactory,
    val traktSource: AppContext,
    val database: MVDatabase,
    val profile: Profile,
    val tvdbSource: ShowEpisodeFetcher,
    val preferences: SharedPreferences
) : BaseInteractor<List<EpisodeEntity>, LoadEpisodes.Params>() {

    data class Params(val showEntity: ShowEntity) : BaseParams

    override suspend fun produceResults(flow: FlowCollector<Resource<List<EpisodeEntity>>>, params: Params) {
        var episodes = loadEpisodes(params.showEntity).toList()

        // Each fetched episode is matched to a stored one by its TMDB and TVDB show ids plus
        // episode and season number, and takes that stored userAction. Unmatched episodes keep the
        // userAction they were built with.
        episodes.forEach { episode ->
            database.getShowDao().getEpisodeByIdsAndNumbers(
                Ids(tmdbid = episode.tmdbShowID, tvdbid = episode.tvdbShowID),
                episode.number, episode.season
            )?.let { dbEpisode ->
                episode.userAction = dbEpisode.userAction
            }
        }
        // The key defaults to false, so unaired episodes are hidden unless the preference was set.
        if(preferences.getBoolean("pref_show_unaired_episode", false)) {
            flow.emit(Resource.Success(episodes))
        } else {
            episodes = episodes.filter {
                // releaseDate is in epoch milliseconds and is compared with the current UTC time
                // in milliseconds. A date of zero or below counts as unknown and is dropped, as is
                // any date at or after now.
                it.general.releaseDate > 0 &&
                    it.general.releaseDate < OffsetDateTime.now(ZoneOffset.UTC).toEpochSecond() * 1000
            }
            flow.emit(Resource.Success(episodes))
        }
    }

    /**
     * Returns the first non-empty result, or an empty list. The TVDB and IMDb fallbacks sit inside
     * the TMDB-id block, so they run only when a TMDB id exists but the TMDB request fails. A show
     * with no TMDB id goes straight to the slug lookup. A successful TMDB response is returned
     * even when it is empty.
     */
    private suspend fun loadEpisodes(entity: ShowEntity): List<EpisodeEntity> {
        // attempt TMDB
        entity.ids.tmdbid?.let { id ->
            val tmdbResponse = tmdbSource.tvService().tv(id, profile.lang).execute()
            if (tmdbResponse.isSuccessful) {
                val episodes = mutableListOf<EpisodeEntity>()
                // A successful response with no body returns the empty list without trying any
                // other source.
                val show = tmdbResponse.body() ?: return episodes
                val seasons = show.seasons
                val loadedSeasons: MutableList<TvSeason> = mutableListOf()
                // Each season is fetched in its own coroutine. toCollection waits until all of
                // them have sent, gathering seasons in arrival order rather than season order.
                channelFlow {
                    val loadEpisodesEmitter = LoadEpisodesEmitter(seasons, this@LoadEpisodes, id)
                    loadEpisodesEmitter.emit(this)
                }.toCollection(loadedSeasons)

                loadedSeasons.forEach { season ->
                    if(!season.episodes.isNullOrEmpty()) {
                        season.episodes!!.forEach { tvEpisode ->
                            episodes.add(EpisodeEntity.fromTmdb(entity, tvEpisode))
                        }
                    } else {
                        // Placeholder episodes when TMDB only reports the episode count
                        repeat(times = (season.episode_count ?: 0)) {
                            // Placeholders are numbered from 1 to episode_count; a count of 3
                            // gives episodes 1, 2 and 3. They get zeroed ids, the show's name as
                            // title and the current time as release date.
                            val y = it + 1
                            val ids = Ids(0, null, 0, 0)
                            episodes.add(EpisodeEntity(
                                ids = ids,
                                general = GeneralInfo(
                                    title = show.name ?: "",
                                    originalTitle = show.original_name ?: "",
                                    releaseDate = OffsetDateTime.now().toEpochSecond() * 1000L
                                ),
                                tvdbShowID = -1,
                                tmdbShowID = id,
                                number = y,
                                season = season.season_number ?: -1,
                                seasonId = season.id?.toInt() ?: -1,
                                tvShowTitle = entity.general.title,
                                tvShowOriginalTitle = entity.general.originalTitle,
                                tvShowReleaseYear = entity.general.year,
                                rating = Rating(),
                                userAction = UserAction()
                            ))
                        }
                    }
                }
                return episodes
            }
            // attempt TVDB
            entity.ids.tvdbid?.let {
                val tvdbEpisodes = tvdbSource.fetchEpisodes(entity)
                if (tvdbEpisodes.isNotEmpty()) {
                    return tvdbEpisodes
                }
            }
            // attempt using trakt imdb id over tvdb
            entity.ids.imdbid?.let {
                val imdbResponse = traktSource.shows().summary(it, Extended.EPISODES).execute()
                if (imdbResponse.isSuccessful) {
                    val tvDbId = imdbResponse.body()?.ids?.tvdb
                    tvDbId?.let {
                        // The TVDB id from Trakt is written into the caller's ShowEntity before
                        // fetching, so the entity keeps it afterwards.
                        entity.ids.tvdbid = tvDbId.toInt()
                        val tvdbEpisodes = tvdbSource.fetchEpisodes(entity)
                        if (tvdbEpisodes.isNotEmpty()) {
                            return tvdbEpisodes
                        }
                    }
                }
            }
        }
        // attempt using trakt slug over tvdb
        if (!entity.general.originalTitle.isNullOrEmpty()) {
            // This requires firstRelease to be set. The title and the first-release year in the
            // device zone are joined with a hyphen: "Dark" and 2017 give "Dark-2017". SEPARATORS
            // matches then become hyphens, and NFD splits accented letters into base letters plus
            // combining marks.
            val slug = Normalizer.normalize(
                DateFormats.SEPARATORS.matcher(
                    entity.general.originalTitle + "-" + Instant.ofEpochMilli(entity.firstRelease!!)
                        .atZone(ZoneId.systemDefault()).toLocalDate().year
                ).replaceAll("-"), Normalizer.Form.NFD
            )

            val slugResponse =
                traktSource.shows().summary(
                    DateFormats.NON_SLUG_CHARS.matcher(slug).replaceAll("").lowercase(Locale.ENGLISH),
                    Extended.EPISODES
                )
                    .execute()
            if (slugResponse.isSuccessful) {
                val tvDbId = slugResponse.body()?.ids?.tvdb
                tvDbId?.let {
                    entity.ids.tvdbid = tvDbId.toInt()
                    val tvdbEpisodes = tvdbSource.fetchEpisodes(entity)
                    if (tvdbEpisodes.isNotEmpty()) {
                        return tvdbEpisodes
                    }
                }
            }
        }
        // Reached when every source failed or returned nothing.
        return emptyList()
    }
}
