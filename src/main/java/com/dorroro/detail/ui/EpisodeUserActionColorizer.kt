/*
 * Tints the history, collection and watchlist buttons from the entity's user-action timestamps. A
 * non-null timestamp applies the matching color with MULTIPLY, and a null one clears the filter.
 * Each button is handled on every call, so rebinding with a changed entity resets tints that no
 * longer apply.
 */
package com.dorroro.detail.ui

import android.graphics.PorterDuff
import com.domain.persistence.entities.EpisodeEntity
import com.dorroro.ads.R

class EpisodeUserActionColorizer(private val fragment: EpisodeDetailFragment) : (EpisodeEntity) -> Unit {
    override fun invoke(entity: EpisodeEntity) {
        val userActions = entity.userAction
        val binding = fragment.binding
        // For example, watched_at set and collected_at null gives a tinted history button and a
        // plain collection button.
        if (userActions.watched_at == null) {
            binding.addToHistoryButton.clearColorFilter()
        } else {
            binding.addToHistoryButton.setColorFilter(
                fragment.resources.getColor(R.color.trakt_watched),
                PorterDuff.Mode.MULTIPLY
            )
        }
        if (userActions.collected_at == null) {
            binding.addToCollectionsButton.clearColorFilter()
        } else {
            binding.addToCollectionsButton.setColorFilter(
                fragment.resources.getColor(R.color.trakt_collected),
                PorterDuff.Mode.MULTIPLY
            )
        }
        if (userActions.watchlist_at == null) {
            binding.addToWatchlistButton.clearColorFilter()
        } else {
            binding.addToWatchlistButton.setColorFilter(
                fragment.resources.getColor(R.color.trakt_watchlist),
                PorterDuff.Mode.MULTIPLY
            )
        }
    }
}
