package com.dorroro.detail.ui

import com.domain.usecases.RatingLoader
import rating.RatingBinder

/**
 * Binds a loaded Trakt rating and vote count into the episode screen's Trakt rating views.
 */
class EpisodeTraktRatingHandler(private val fragment: EpisodeDetailFragment) : (RatingLoader.Rating2) -> Unit {
    override fun invoke(ratings: RatingLoader.Rating2) = RatingBinder.bindRating(
        fragment.binding.layoutTraktRating,
        fragment.binding.traktRating,
        ratings.rating,
        fragment.binding.traktVotes,
        ratings.votes
    )
}
