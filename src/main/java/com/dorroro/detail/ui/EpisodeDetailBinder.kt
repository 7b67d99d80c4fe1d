/*
 * Fills the episode detail screen from one EpisodeEntity. It binds the entity, writes the season
 * and episode label and the runtime, wires the trailer click, and passes the stars, the combined
 * crew and both TMDB and TVDB ratings to shared helpers. Every view is reached through the
 * fragment's binding, so that binding must be set before invoke runs.
 */
package com.dorroro.detail.ui

import android.view.View
import com.domain.persistence.entities.EpisodeEntity
import app.detail.actions.ClickHandler
import app.picker.DateFormats as RatingBinder
import utils.CursorUtils

class EpisodeDetailBinder(private val fragment: EpisodeDetailFragment) : (EpisodeEntity) -> Unit {
    override fun invoke(episodeEntity: EpisodeEntity) {
        fragment.binding.bindEpisode(episodeEntity)
        // Both numbers are zero-padded to two digits, so season 1, episode 5 gives "S01 | E05".
        fragment.binding.episodeNumberText?.text = String.format("S%02d | E%02d", episodeEntity.season, episodeEntity.number)
        val runtime =  episodeEntity.general.runtime
        if (runtime != null) {
            val minutes = runtime.toInt()
            fragment.binding.runtimeText?.text = CursorUtils.formatDuration(minutes)
            fragment.binding.runtimeText?.visibility = View.VISIBLE
        } else fragment.binding.runtimeText?.visibility = View.GONE

        fragment.binding.trailerText?.setOnClickListener(ClickHandler(episodeEntity, 8))
        // When stars is null the guest-star views are left as they were, unlike the crew, which is
        // always passed even when the list is empty.
        episodeEntity.stars?.let {
            EpisodeDetailFragment.showGenres(fragment, fragment.binding.guestStarText, fragment.binding.chipGroupStars, it)
        }
        // Writers and directors are shown together as the featured crew.
        val crew = ArrayList<String>()
        episodeEntity.writers?.let { crew.addAll(it) }
        episodeEntity.directors?.let { crew.addAll(it) }
        EpisodeDetailFragment.showGenres(fragment, fragment.binding.featuredCrewText, fragment.binding.chipFeaturedCrew, crew)
        RatingBinder.bindRating(fragment.binding.tmdbRatingLayout, fragment.binding.tmdbRatingText, episodeEntity.rating.tmdbRating,
            fragment.binding.tmdbVotesText, episodeEntity.rating.tmdbVotes)
        RatingBinder.bindRating(
            fragment.binding.tvdbRatingLayout, fragment.binding.tvdbRatingText, episodeEntity.rating.tvdbRating,
            fragment.binding.tvdbVotesText, episodeEntity.rating.tvdbVotes
        )

    }
}
