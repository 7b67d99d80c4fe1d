package com.dorroro.detail.ui

import com.domain.usecases.RatingLoader
import rating.RatingBinder

/**
 * Binds the loaded Trakt rating and votes into the show screen's Trakt views.
 */
class ShowTraktRatingHandler(private val fragment: ShowDetailFragment) : (RatingLoader.Rating2) -> Unit {
    override fun invoke(ratings: RatingLoader.Rating2) = RatingBinder.bindRating(
        fragment.binding.layoutTraktRating,
        fragment.binding.traktRating,
        ratings.rating,
        fragment.binding.traktVotes,
        ratings.votes
    )
}
