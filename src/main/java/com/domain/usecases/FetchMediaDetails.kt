/*
 * Resolves one movie, show or episode into an entity by trying three inputs in a fixed priority:
 * an entity already in hand, then a non-empty IMDb id, then a positive TMDB id together with a
 * media type. Each path makes blocking TMDB requests with profile.lang as the language and maps
 * the response through the entity factory methods. The TVDB client is consulted only for shows and
 * episodes when TMDB produced nothing. Every path ends in the same final check: either exactly one
 * Success is emitted or Resources.NotFoundException is thrown.
 */
package com.domain.usecases

import android.content.res.Resources
import com.core.domain.base.BaseInteractor
import com.core.domain.base.Params
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.uwetrottmann.tmdb2.entities.AppendToResponse
import com.uwetrottmann.tmdb2.enumerations.AppendToResponseItem
import com.uwetrottmann.tmdb2.enumerations.ExternalSource
import kotlinx.coroutines.flow.FlowCollector
import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.MediaType
import app.model.Profile
import app.result.Resource
import app.result.Success
import network.tmdb.TmdbHttpClientFactory
import tmdbapi.FindApi
import network.tvdb.TvdbServices
import tvdbapi.TvdbEpisodeApi

/**
 * Get media details from a source.
 */
class FetchMediaDetails(
    val tmdbApi: TmdbHttpClientFactory,
    val profile: Profile,
    val tvdbApi: TvdbServices,
    mvDatabase: MVDatabase
) : BaseInteractor<Any?, Params>() {

    /** The names SetWatchedUseCase reads the clients by. */
    val tmdb: TmdbHttpClientFactory get() = tmdbApi
    /**
     * Computed getters, so each read returns the same client instance that was passed to the
     * constructor.
     */
    val tvdb: TvdbServices get() = tvdbApi

    /**
     * Only one lookup key is used, chosen in this order: entityBase if non-null, else imdbid if
     * non-empty, else tmdbid if above zero. The season and episode fields are read only on the
     * tmdbid path when type is EPISODE.
     */
    data class DetailsParams(
        val entityBase: EntityBase? = null,
        val imdbid: String? = null,
        val tmdbid: Int? = null,
        val type: MediaType? = null,
        val season: Int? = null,
        val episode: Int? = null
    ) : Params {
        override fun toString(): String =
            "Params(entityBase=$entityBase, imdbid=$imdbid, tmdbid=$tmdbid, type=$type, season=$season, episode=$episode)"
    }

    override suspend fun produceResults(collector: FlowCollector<Resource<Any?>>, params: Params) {
        // Any other Params implementation makes this cast throw ClassCastException before any
        // request is sent.
        val detailsParams = params as DetailsParams
        var result: EntityBase? = null
        if (detailsParams.entityBase != null) {
            // The entity's runtime subtype picks the endpoints to call; any other subtype yields
            // null and ends in the not-found exception below.
            result = when (detailsParams.entityBase) {
                is MovieEntity -> {
                    val entityBase = detailsParams.entityBase
                    // The !! throws NullPointerException for a movie without a TMDB id; external
                    // ids and release dates arrive in this same response.
                    val response = tmdbApi.getMovieService().getMovie(
                        entityBase.ids.tmdbid!!,
                        profile.lang,
                        AppendToResponse(
                            AppendToResponseItem.EXTERNAL_IDS,
                            AppendToResponseItem.RELEASE_DATES
                        )
                    ).execute()
                    val body = response.body()
                    // A failed status or an empty body becomes null instead of throwing, so the
                    // single check after the when reports it.
                    if (!response.isSuccessful || body == null) {
                        null
                    } else {
                        MovieEntity.fromTmdbMovie(body)
                    }
                }
                is ShowEntity -> {
                    val entityBase2 = detailsParams.entityBase
                    var showDetails: EntityBase? = null
                    // A show with no TMDB id skips straight to the TVDB check with showDetails
                    // still null.
                    if (entityBase2.ids.tmdbid != null) {
                        val tmdbid = entityBase2.ids.tmdbid
                        val showService = tmdbApi.getShowService()
                        val intValue = tmdbid!!
                        val response2 = showService.getShow(
                            intValue, profile.lang,
                            AppendToResponse(AppendToResponseItem.EXTERNAL_IDS)
                        ).execute()
                        val body2 = response2.body()
                        if (response2.isSuccessful && body2 != null) {
                            showDetails = ShowEntity.fromTmdbShow(body2)
                        }
                    }
                    // TVDB is only asked when TMDB gave nothing; its answer yields no entity
                    if (showDetails == null && entityBase2.ids.tvdbid != null) tvdbApi.getSeriesApi()
                        .getSeries(entityBase2.ids.tvdbid!!, profile.lang).execute()
                    showDetails
                }
                is EpisodeEntity -> {
                    val entityBase3 = detailsParams.entityBase
                    var episodeDetails: EntityBase? = null
                    // Episodes are looked up by their show's TMDB id plus season and number. The
                    // show itself is fetched first because fromTmdb needs a show entity alongside
                    // the episode.
                    val tmdbid2 = entityBase3.tmdbShowID
                    if (tmdbid2 != null) {
                        val response3 = tmdbApi.getShowService().getShow(
                            tmdbid2, profile.lang,
                            AppendToResponse(AppendToResponseItem.EXTERNAL_IDS)
                        ).execute()
                        if (response3.isSuccessful) {
                            val body3 = response3.body()
                            if (body3 != null) {
                                // Reached only when the show request succeeded with a body, so
                                // body3 is non-null here.
                                val response4 = tmdbApi.getEpisodeService().getEpisode(
                                    tmdbid2, entityBase3.season, entityBase3.number, profile.lang,
                                    AppendToResponse(AppendToResponseItem.EXTERNAL_IDS)
                                ).execute()
                                val body4 = response4.body()
                                if (response4.isSuccessful && body4 != null) episodeDetails =
                                    EpisodeEntity.fromTmdb(
                                        ShowEntity.fromTmdbShow(body3),
                                        body4
                                    )
                            }
                        }
                    }
                    val tvdbid = entityBase3.ids.tvdbid
                    if (episodeDetails == null && tvdbid != null) {
                        val response5 = tvdbApi.getRetrofit()
                            .create(TvdbEpisodeApi::class.java)
                            .getEpisode(tvdbid, profile.lang)
                            .execute()
                        // A TVDB episode carries no data to build the entity from
                        if (response5.isSuccessful && response5.body() != null) {
                            throw NullPointerException("data must not be null")
                        }
                    }
                    episodeDetails
                }
                else -> null
            }
            // One guard for all subtypes: any null from the when above becomes NotFoundException.
            if (result == null) throw Resources.NotFoundException("Can't get details")
        } else if (detailsParams.imdbid != null && detailsParams.imdbid!!.isNotEmpty()) {
            // Movie matches are added before TV matches, so items[0] is a movie whenever both
            // lists have results. For example, one movie and one show gives the movie.
            val items: MutableList<EntityBase> = ArrayList()
            // The HTTP status is not checked here. A failed response yields a null body and
            // therefore an empty list.
            val body6 = tmdbApi.getRetrofit()
                .create(FindApi::class.java)
                .find(detailsParams.imdbid!!, ExternalSource.IMDB_ID, profile.lang)
                .execute().body()
            if (body6 != null) {
                val findResults = body6
                val movieResults = findResults.movie_results
                if (movieResults != null) for (movie in movieResults) items.add(
                    MovieEntity.fromTmdbMovie(
                        movie
                    )
                )
                val tvResults = findResults.tv_results
                if (tvResults != null) for (tvShow in tvResults) items.add(
                    ShowEntity.fromTmdbShow(
                        tvShow
                    )
                )
            }
            if (items.size <= 0) throw Resources.NotFoundException("Can't get details")
            result = items[0]
        } else if (detailsParams.tmdbid != null && detailsParams.tmdbid > 0) {
            // Only MOVIE, SHOW, or EPISODE with both season and episode set make a request. Any
            // other combination, including a null type, leaves result null for the final check.
            val type = detailsParams.type
            if (type === MediaType.MOVIE) {
                val response5 = tmdbApi.getMovieService().getMovie(detailsParams.tmdbid, profile.lang)
                    .execute()
                // A failed status throws at once. A success with an empty body leaves result null,
                // and the final check throws instead.
                if (!response5.isSuccessful) throw Resources.NotFoundException("Can't get details")
                val body7 = response5.body()
                if (body7 != null) result = MovieEntity.fromTmdbMovie(body7)
            } else if (type !== MediaType.SHOW) {
                if ((type === MediaType.EPISODE) && detailsParams.season != null && detailsParams.episode != null) {
                    val response6 = tmdbApi.getEpisodeService().getEpisode(
                        detailsParams.tmdbid, detailsParams.season, detailsParams.episode, profile.lang
                    ).execute()
                    if (!response6.isSuccessful) throw Resources.NotFoundException("Can't get details")
                    val body8 = response6.body()
                    // The episode is built with a null show, since this path never fetches the
                    // show.
                    if (body8 != null) result = EpisodeEntity.fromTmdb(null, body8)
                }
            } else {
                val response7 = tmdbApi.getShowService().getShow(detailsParams.tmdbid, profile.lang)
                    .execute()
                if (!response7.isSuccessful) throw Resources.NotFoundException("Can't get details")
                val body9 = response7.body()
                if (body9 != null) result = ShowEntity.fromTmdbShow(body9)
            }
        }
        // All three paths meet here. If no key applied (for example, every field null or tmdbid is
        // 0), nothing was fetched and the same exception is thrown.
        if (result == null) throw Resources.NotFoundException("Can't get details") else collector.emit(Success(result))
    }
}
