/*
 * Handles clicks on episode detail actions chosen by an action code. The code GO_TO_SHOW opens the
 * parent show's detail screen, and any other code toggles the current episode's watchlist state
 * through the view model.
 */
package com.dorroro.detail.ui

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.dorroro.ads.R
import app.navigation.navigateWithBundle

class EpisodeActionClickListener(private val fragment: EpisodeDetailFragment, private val action: Int) : View.OnClickListener {
    companion object {
        internal const val GO_TO_SHOW = 0
    }

    override fun onClick(v: View?) {
        when (action) {
            GO_TO_SHOW -> {
                // Nothing happens until the view model's show LiveData holds a value.
                val entity = fragment.viewModel.showLiveData.value
                if (entity != null) {
                    val bundle = bundleOf("showEntity" to entity)
                    // The title is passed as its own string alongside the whole show entity.
                    bundle.putString("title", entity.general.title)
                    fragment.findNavController().navigateWithBundle(R.id.showDetailFragment, bundle)
                }
            }
            else -> {
                val entity = fragment.viewModel.getCurrentEntity() as com.domain.persistence.entities.EpisodeEntity?
                if (entity != null) {
                    // A null watchlist_at means the episode is not on the watchlist, so the click
                    // adds it, and any timestamp makes the click remove it.
                    if (entity.userAction.watchlist_at == null) {
                        fragment.viewModel.addToWatchlist(entity)
                    } else {
                        fragment.viewModel.removeFromWatchlist(entity)
                    }
                }
            }
        }
    }
}
