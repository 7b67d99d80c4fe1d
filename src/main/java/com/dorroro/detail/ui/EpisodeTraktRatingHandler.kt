/*
 * Forwards a loaded Trakt rating to RatingBinder.bindRating for the episode's Trakt views; a null
 * result passes null for both the rating and the vote count.
 */
package com.dorroro.detail.ui

import com.domain.usecases.RatingLoader
import app.picker.DateFormats as RatingBinder

class EpisodeTraktRatingHandler(private val fragment: EpisodeDetailFragment) : (RatingLoader.Rating?) -> Unit {
    override fun invoke(ratings: RatingLoader.Rating?) = RatingBinder.bindRating(
        fragment.binding.traktRatingLayout,
        fragment.binding.traktRatingText,
        ratings?.rating,
        fragment.binding.traktVotesText,
        ratings?.votes
    )
}
