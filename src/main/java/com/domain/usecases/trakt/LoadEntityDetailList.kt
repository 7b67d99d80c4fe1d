/*
 * Fills in TMDB details for a page of watched-list entities, stores the enriched movies and shows,
 * and returns the page sorted by watch time. loadDetails starts one coroutine per item inside a
 * channelFlow and sends each result tagged with its index. fetchMovieDetails and fetchShowDetails
 * return an already synced entity unchanged. Otherwise they build a new entity from the TMDB
 * response and carry over the local _id, runtime and userAction. Entity types other than movies,
 * shows and episodes pass through unchanged.
 */
package com.domain.usecases.trakt

import core.AppContext
import app.model.Profile
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.usecases.FetchMediaDetails
import com.uwetrottmann.tmdb2.entities.AppendToResponse
import com.uwetrottmann.tmdb2.entities.Movie
import com.uwetrottmann.tmdb2.entities.TvShow
import com.uwetrottmann.tmdb2.enumerations.AppendToResponseItem
import com.domain.persistence.entities.EntityBase
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import network.tmdb.TmdbHttpClientFactory
import network.tvdb.TvdbServices
import tvdbapi.EpisodeService
import com.uwetrottmann.thetvdb.entities.EpisodesResponse as EpisodeQueryResponse
import com.uwetrottmann.thetvdb.entities.EpisodeResponse
import extensions.lastSyncTime
import extensions.watchedAt

class LoadEntityDetailList(
    private val tmdbServices: TmdbHttpClientFactory,
    private val profile: Profile,
    private val tvdbServices: TvdbServices,
    private val database: MVDatabase,
    fetchMediaDetails: FetchMediaDetails,
    context: AppContext,
) {

    /**
     * Orders entities by watchedAt, earliest first; compareValues places a null watchedAt before
     * any non-null one.
     */
    class ItemDateComparator : Comparator<EntityBase> {

        override fun compare(item1: EntityBase, item2: EntityBase): Int {
            return compareValues(item1.watchedAt, item2.watchedAt)
        }
    }

    /** The names the category loaders hand their page over by. */
    suspend fun save(items: List<EntityBase>): List<EntityBase> = loadDetails(items)

    suspend fun process(items: List<EntityBase>): List<EntityBase> = loadDetails(items)

    /**
     * Results arrive in the order the coroutines finish, so the index sent with each one lets
     * sortedBy restore the input order. For example, if B finishes before A, the pairs (1,B),(0,A)
     * become [A,B]. The final sortedWith is stable, so items with equal watchedAt keep that input
     * order.
     */
    suspend fun loadDetails(items: List<EntityBase>): List<EntityBase> {
        val list = channelFlow {
            items.forEachIndexed { index, item ->
                launch {
                    val result: EntityBase? = when (item) {
                        is MovieEntity -> {
                            fetchMovieDetails(item)
                        }

                        is ShowEntity -> {
                            fetchShowDetails(item)
                        }

                        is EpisodeEntity -> {
                            // Episode responses are requested but not applied to the entity.
                            if (item.lastSyncTime == null) {
                                val startTime = System.currentTimeMillis()
                                // The by-id request is skipped when safe() yields no tvdbid.
                                item.ids.safe().tvdbid?.toInt()?.let {
                                    tvdbServices.retrofit().create(EpisodeService::class.java)
                                        .episode(it, profile.lang)
                                        .execute().apply {
                                            if (isSuccessful) {
                                                @Suppress("SENSELESS_COMPARISON")
                                                if (body() != null) {
                                                    body() as EpisodeResponse
                                                }
                                            }
                                        }
                                }

                                // A tvdbShowID of zero or less skips the series query, which
                                // otherwise asks for page 1 matched on absolute number, season and
                                // episode number.
                                if (item.tvdbShowID > 0) {
                                    tvdbServices.series()
                                        .episodesQuery(
                                            item.tvdbShowID,
                                            item.absoluteNumber,
                                            item.season,
                                            item.number,
                                            null,
                                            null,
                                            null,
                                            null,
                                            1,
                                            null,
                                        )
                                        .execute().apply {
                                            if (isSuccessful) {
                                                @Suppress("SENSELESS_COMPARISON")
                                                if (body() != null) {
                                                    body() as EpisodeQueryResponse
                                                }
                                            }
                                        }
                                }
                            }
                            item
                        }

                        else -> {
                            // A null result makes the send below fall back to the original item.
                            null
                        }
                    }
                    // This also stores entities that came back unchanged because they were already
                    // synced. A null result, from a failed fetch or a missing tmdbid, writes
                    // nothing.
                    if (result is MovieEntity) {
                        database.movieDao.insert(result)
                    } else if (result is ShowEntity) {
                        database.watchDao.insert(result)
                    }
                    send(index to (result ?: item))
                }
            }
        }.toList().sortedBy { it.first }.map { it.second }.sortedWith(ItemDateComparator())
        return list
    }

    /**
     * Returns the entity itself when it is already synced. Returns null when tmdbid is null, the
     * request fails or the body is null. Otherwise returns a new entity built from the TMDB
     * summary with external ids and release dates appended.
     */
    fun fetchMovieDetails(movieEntity: MovieEntity): MovieEntity? {
        if (movieEntity.lastSyncTime != null) {
            return movieEntity
        }
        // Taken before the request and stored as loadedApiTime, so it records when loading started
        // rather than when the response arrived.
        val startTime = System.currentTimeMillis()
        // Requires a non-null tmdbid; a null one returns null, as the show path does.
        val tmdbId = movieEntity.ids.tmdbid ?: return null
        val response = tmdbServices.moviesService().summary(
            tmdbId,
            profile.lang,
            AppendToResponse(
                AppendToResponseItem.EXTERNAL_IDS,
                AppendToResponseItem.RELEASE_DATES
            )
        ).execute()
        if (response.isSuccessful) {
            val newMovie =
                (response.body() as Movie?)?.let { it -> MovieEntity.fromTmdbMovie(it) }
            if (newMovie != null) {
                // Replaces the TMDB-built _id, runtime and userAction with the local values, so
                // the stored movie keeps its identity and the user's state.
                val combinedMovieEntity = newMovie.apply {
                    _id = movieEntity._id
                    general.runtime = movieEntity.general.runtime
                    userAction = movieEntity.userAction
                    loadedApiTime = startTime
                }
                return combinedMovieEntity
            }
        }
        return null
    }

    /**
     * Works like fetchMovieDetails for TV but appends only external ids. A null tmdbid leaves
     * response null, which then yields a null result.
     */
    fun fetchShowDetails(showEntity: ShowEntity): ShowEntity? {
        if (showEntity.lastSyncTime != null) {
            return showEntity
        }
        val startTime = System.currentTimeMillis()
        val response =
            if (showEntity.ids.tmdbid == null) {
                null
            } else {
                tmdbServices.tvService().tv(
                    showEntity.ids.tmdbid!!,
                    profile.lang,
                    AppendToResponse(
                        AppendToResponseItem.EXTERNAL_IDS,
                    )
                ).execute()
            }
        // Comparing the safe call with true treats a missing response and a failed one alike, so
        // both end in the null return below.
        if (response?.isSuccessful == true) {
            val newShow =
                (response.body() as TvShow?)?.let {
                    ShowEntity.fromTmdbShow(it)
                }
            if (newShow != null) {
                return newShow.apply {
                    _id = showEntity._id
                    general.runtime = showEntity.general.runtime
                    userAction = showEntity.userAction
                    loadedApiTime = startTime
                }
            }
        }
        return null
    }
}
