/*
 * Binds the Trakt rating into the show detail fragment's views in the same way as the episode
 * handler; a null result passes null for both the rating and the votes.
 */
package com.dorroro.detail.ui

import com.domain.usecases.RatingLoader
import app.picker.DateFormats as RatingBinder

class ShowTraktRatingHandler(private val fragment: ShowDetailFragment) : (RatingLoader.Rating?) -> Unit {
    override fun invoke(ratings: RatingLoader.Rating?) = RatingBinder.bindRating(
        fragment.binding.traktRatingLayout,
        fragment.binding.traktRatingText,
        ratings?.rating,
        fragment.binding.traktVotesText,
        ratings?.votes
    )
}
