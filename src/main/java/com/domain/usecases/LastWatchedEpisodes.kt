/*
 * For the shows the show DAO returns as last watched, finds the episode after each show's recorded
 * last season and episode, and emits them as one list. findNextEpisode chains blocking TMDB
 * requests: the season, then the following episode, then the show with external ids. Those results
 * combine into an EpisodeEntity. A show whose lookup fails at any step is left out of the list
 * rather than failing the whole run.
 */
package com.domain.usecases

import com.core.domain.base.BaseInteractor
import com.core.domain.base.Params
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.ShowEntity
import com.uwetrottmann.tmdb2.entities.AppendToResponse
import com.uwetrottmann.tmdb2.entities.TvEpisode
import com.uwetrottmann.tmdb2.entities.TvSeason
import com.uwetrottmann.tmdb2.entities.TvShow
import com.uwetrottmann.tmdb2.enumerations.AppendToResponseItem
import kotlinx.coroutines.flow.FlowCollector
import app.model.Profile
import app.result.Resource
import app.result.Success
import org.threeten.bp.OffsetDateTime as Timestamp
import network.tmdb.TmdbHttpClientFactory
import tmdbapi.SeasonApi

/**
 * Gets the next episode of each recently watched show.
 */
class LastWatchedEpisodes(
    val database: MVDatabase,
    fetchMediaDetails: FetchMediaDetails,
    val tmdbApi: TmdbHttpClientFactory,
    val profile: Profile
) : BaseInteractor<Any?, Params>() {

    /**
     * Carries no data. Every instance equals every other, which is why hashCode is the constant 0.
     */
    class LastWatchedParams : Params {
        override fun equals(other: Any?): Boolean = this === other || other is LastWatchedParams

        override fun hashCode(): Int = 0

        override fun toString(): String = "Params(dontUse=false)"
    }

    override suspend fun produceResults(collector: FlowCollector<Resource<Any?>>, params: Params) {
        val lastWatchedParams = params as LastWatchedParams
        val res: MutableList<EpisodeEntity> = ArrayList()
        // Shows are processed one after another, each needing up to three requests, or more when a
        // season rolls over.
        for (show in database.getShowDao().getLastWatched(20)) {
            val entity = findNextEpisode(
                show.tmdbShowID.toInt(),
                show.lastSeason,
                show.lastEpisode,
                null
            )
            // A null result, meaning no next episode could be resolved, just drops that show.
            if (entity != null) res.add(entity)
        }
        collector.emit(Success(res))
    }

    /**
     * Returns the episode numbered episodeNumber + 1 in the season, with focus_at set to focusAt.
     * It returns null if any request fails or returns no body.
     */
    fun findNextEpisode(
        tmdbShowID: Int,
        seasonNumber: Int,
        episodeNumber: Int,
        focusAt: Timestamp?
    ): EpisodeEntity? {
        var ret: EpisodeEntity? = null
        val seasonResp = tmdbApi.getRetrofit().create(
            SeasonApi::class.java
        ).getSeason(tmdbShowID, seasonNumber, profile.lang).execute()
        if (seasonResp.isSuccessful) {
            val body: TvSeason? = seasonResp.body()
            if (body != null) {
                val season: TvSeason = body
                // Example: a season with 10 episodes and episodeNumber 10 recurses into the next
                // season with 0, which then asks for episode 1. With episodeNumber 9 it asks for
                // episode 10 of this season. Recursion stops when a season request fails or has
                // enough episodes.
                if (episodeNumber >= season.episodes.size) return findNextEpisode(
                    tmdbShowID, seasonNumber + 1, 0, focusAt
                ) // find first episode of next season
                // this season, find next
                val episodeResponse = tmdbApi.getEpisodeService().getEpisode(
                    tmdbShowID, season.season_number, episodeNumber + 1, profile.lang
                ).execute()
                // season.season_number from the response is used above rather than the
                // seasonNumber argument.
                if (episodeResponse.isSuccessful) {
                    val episodeBody: TvEpisode? = episodeResponse.body()
                    if (episodeBody != null) {
                        val showResponse = tmdbApi.getShowService().getShow(
                            tmdbShowID, profile.lang,
                            AppendToResponse(AppendToResponseItem.EXTERNAL_IDS)
                        ).execute()
                        // The show is required because fromTmdb builds the episode together with
                        // its show entity. Without it, ret stays null.
                        val show: TvShow? = if (showResponse.isSuccessful) showResponse.body() else null
                        if (show != null) {
                            ret = EpisodeEntity.fromTmdb(
                                ShowEntity.fromTmdbShow(show), episodeBody
                            )
                            // ret was just assigned a non-null value, so the !! cannot fail here.
                            ret!!.userAction.focus_at = focusAt
                        }
                    }
                }
            }
        }
        return ret
    }
}
