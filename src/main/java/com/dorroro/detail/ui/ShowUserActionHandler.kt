/*
 * Tints the show screen's history, collection and watchlist buttons from the entity's user action
 * timestamps, checking each button on its own.
 */
package com.dorroro.detail.ui

import android.graphics.PorterDuff
import com.domain.persistence.entities.ShowEntity
import com.dorroro.ads.R
import app.ui.binding.ShowDetailBindingBase

class ShowUserActionHandler(private val fragment: ShowDetailFragment) : (ShowEntity) -> Unit {
    override fun invoke(entity: ShowEntity) {
        val action = entity.userAction
        val binding = fragment.binding
        // A set timestamp tints the button by multiplying it with its status colour, and a null
        // timestamp clears the filter, undoing any tint from an earlier emission.
        if (action.watched_at == null) {
            binding.addToHistoryButton.clearColorFilter()
        } else {
            binding.addToHistoryButton.setColorFilter(
                fragment.resources.getColor(R.color.trakt_watched),
                PorterDuff.Mode.MULTIPLY
            )
        }
        // The collection and watchlist buttons follow the same rule, each with its own colour.
        if (action.collected_at == null) {
            binding.addToCollectionsButton.clearColorFilter()
        } else {
            binding.addToCollectionsButton.setColorFilter(
                fragment.resources.getColor(R.color.trakt_collected),
                PorterDuff.Mode.MULTIPLY
            )
        }
        if (action.watchlist_at == null) {
            binding.addToWatchlistButton.clearColorFilter()
        } else {
            binding.addToWatchlistButton.setColorFilter(
                fragment.resources.getColor(R.color.trakt_watchlist),
                PorterDuff.Mode.MULTIPLY
            )
        }
    }
}
