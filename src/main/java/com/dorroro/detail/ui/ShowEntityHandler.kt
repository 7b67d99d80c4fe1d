/*
 * Fills the show detail screen from a ShowEntity. It binds the entity, wires the main button and
 * builds genre chips. It then sets the tagline, the overview, three rating blocks, the
 * certification and the runtime. Last it asks the view model for collections and moves focus to
 * the button. It runs on every emitted entity, so each part either resets or overwrites what an
 * earlier entity left.
 */
package com.dorroro.detail.ui

import android.view.View
import com.domain.persistence.entities.ShowEntity
import com.dorroro.ads.R
import com.google.android.material.chip.Chip
import com.google.android.material.textview.MaterialTextView
import extensions.toOverviewText
import ui.ClickHandler
import com.domain.persistence.entities.MediaType
import app.picker.DateFormats

class ShowEntityHandler(private val fragment: ShowDetailFragment) : (ShowEntity) -> Unit {
    override fun invoke(entity: ShowEntity) {
        fragment.binding.setShowEntity(entity)
        fragment.binding.fabButton.setOnClickListener(ClickHandler(1, entity, fragment))
        if (!entity.general.genres.isNullOrEmpty()) {
            val group = fragment.binding.genresChipGroup
            // Clearing the group first stops chips from a previous emission from piling up.
            group.removeAllViews()
            // At most three genres become chips, so five genres give the first three and two
            // genres give two.
            entity.general.genres?.subList(0, entity.general.genres?.size?.coerceAtMost(3) ?: 0)
                ?.forEach { text ->
                    val chip = fragment.layoutInflater.inflate(
                        cloud.talrolor.sstream.tv.R.layout.genre_chip,
                        group,
                        false
                    ) as Chip
                    chip.text = text
                    group.addView(chip)
                }
        }
        fragment.binding.taglineText.visibility = if (entity.general.tagLine.isNullOrEmpty()) View.GONE else View.VISIBLE
        fragment.binding.overviewText.findViewById<MaterialTextView>(R.id.textBody).text = entity.toOverviewText()
        // Each bindRating call receives one service's layout, rating text, rating value, votes
        // text and vote count, in that order, for TMDB, IMDb and Trakt in turn.
        DateFormats.bindRating(
            fragment.binding.tmdbRatingLayout,
            fragment.binding.tmdbRatingText,
            entity.rating.tmdbRating,
            fragment.binding.tmdbVotesText,
            entity.rating.tmdbVotes
        )
        DateFormats.bindRating(
            fragment.binding.imdbRatingLayout,
            fragment.binding.imdbRatingText,
            entity.rating.imdbRating,
            fragment.binding.timdbVotesText,
            entity.rating.imdbVotes
        )
        DateFormats.bindRating(
            fragment.binding.traktRatingLayout,
            fragment.binding.traktRatingText,
            entity.rating.traktRating,
            fragment.binding.traktVotesText,
            entity.rating.traktVotes
        )
        if (entity.general.certification.isNullOrBlank()) {
            fragment.binding.certificateText.visibility = View.GONE
        } else {
            fragment.binding.certificateText.visibility = View.VISIBLE
            fragment.binding.certificateText.text = entity.general.certification
        }
        entity.general.runtime?.let { runtime ->
            fragment.binding.durationText.visibility = View.VISIBLE
            // A runtime of 45.0 is truncated to an Int and shown as "45 mins", and a null runtime
            // hides the field.
            fragment.binding.durationText.text = String.format("%d mins", runtime.toInt())
        } ?: run {
            fragment.binding.durationText.visibility = View.GONE
        }
        // Collections are loaded by IMDb id when it is present, otherwise by the Trakt id written
        // as a whole number such as "1390", and with neither id no load starts.
        entity.ids.imdbid?.let {
            fragment.viewModel.loadCollections(
                it,
                MediaType.SHOW
            )
        } ?: entity.ids.traktid?.let {
            fragment.viewModel.loadCollections(
                it.toInt().toString(),
                MediaType.SHOW
            )
        }
        // Focus moves to the main button last, after every view has been filled.
        fragment.binding.fabButton.requestFocus()
    }
}
