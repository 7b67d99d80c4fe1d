/*
 * Loads a Trakt rating for a movie, show or episode and emits a Success holding a Rating, or
 * holding null when no rating comes back. RatingParams names the source, media type, id and an
 * optional season and episode. Only the Trakt source is handled, and the media type's enum
 * position picks the ratings endpoint.
 */
package com.domain.usecases

import app.result.Resource
import app.result.Success
import com.core.domain.base.BaseInteractor
import com.core.domain.base.Params
import com.domain.persistence.entities.CategoryEntity.Source
import com.domain.usecases.trakt.ServiceHolder
import com.domain.persistence.entities.MediaType
import kotlinx.coroutines.flow.FlowCollector
import traktapi.TraktEpisodeRatingsService
import traktapi.TraktMovieRatingsService

class RatingLoader constructor(
    val ratingsRepo: ServiceHolder
) :
    BaseInteractor<Any?, Params>() {

    /**
     * Equality and the hash both cover all five fields, so two params differ if any one of them
     * differs, including a null season or episode.
     */
    class RatingParams(
        val source: Source,
        val entityType: MediaType,
        val id: String,
        val season: Int?,
        val episode: Int?
    ) : Params {
        override fun toString() =
            "Params(source=$source, type=$entityType, id=$id, season=$season, episode=$episode)"

        override fun equals(other: Any?): Boolean {
            return when (other) {
                is RatingParams -> source == other.source &&
                        entityType == other.entityType &&
                        id == other.id &&
                        season == other.season &&
                        episode == other.episode
                else -> false
            }
        }

        override fun hashCode(): Int {
            var result = source.hashCode()
            result = 31 * result + entityType.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + season.hashCode()
            // Uses the usual 31-multiplier hash; a null season or episode contributes 0, because
            // hashCode on a null Int? returns 0.
            result = 31 * result + episode.hashCode()
            return result
        }

    }

    /**
     * This is the value handed to collectors: the average rating as a Double and the vote count as
     * an Int.
     */
    class Rating(
        val rating: Double,
        val votes: Int
    ) {
        override fun toString() =
            "Rating(rating=$rating, votes=$votes)"

        override fun equals(other: Any?): Boolean {
            return when (other) {
                is Rating -> rating.compareTo(other.rating) == 0 &&
                        votes == other.votes
                else -> false
            }
        }

        override fun hashCode(): Int {
            var result = rating.hashCode()
            result = 31 * result + votes.hashCode()
            return result
        }
    }

    override suspend fun produceResults(flow: FlowCollector<Resource<Any?>>, params: Params) {
        params as RatingParams
        when (params.source) {
            // The holder's service is used both as a Retrofit source and for its show ratings
            // service.
            Source.TRAKT -> ratingsRepo.service.let { repo ->
                val id = params.id
                // Selected by the position of the media type in its enum.
                val interationStat = when (params.entityType.ordinal) {
                    // Ordinal 0 asks for movie ratings through the holder's Retrofit instance.
                    // Each request runs synchronously with execute(), and a missing body becomes
                    // null.
                    0 -> repo.retrofit()
                        .create(TraktMovieRatingsService::class.java)
                        .getRatings(id)
                        .execute()
                        .body()

                    1 -> repo.showRatingsService()
                        .getRatings(id)
                        .execute()
                        .body()

                    // Ordinal 3 needs both season and episode. If either is null, the lookup is
                    // skipped and the result is null, the same as for ordinal 2 or any other
                    // position.
                    3 -> params.season?.let { season ->
                        params.episode?.let { episode ->
                            repo.retrofit()
                                .create(TraktEpisodeRatingsService::class.java)
                                .getEpisodeRatings(id, season, episode)
                                .execute()
                                .body()
                        }
                    }
                    else -> null
                }
                flow.emit(
                    Success(
                        interationStat?.let {
                            Rating(
                                rating = it.rating.toDouble(),
                                votes = it.votes.toInt()
                            )
                        }
                    )
                )
            }
            else -> {
                TODO()
            }

        }
    }
}
