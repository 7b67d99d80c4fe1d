/*
 * Handles two show-screen clicks, chosen by mode. A mode of 0 opens episode detail for the view
 * model's last episode, and any other value toggles the current show's watchlist state.
 */
package com.dorroro.detail.ui

import android.view.View
import androidx.core.os.bundleOf as toBundle
import com.dorroro.ads.R
import app.navigation.navigateWithBundle

class ShowActionClickListener(val fragment: ShowDetailFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Does nothing while the last episode is not loaded; otherwise the bundle carries
                // the entity plus its title under "title".
                fragment.viewModel.lastEpisodeLiveData.value?.let { episodeEntity ->
                    val bundle = toBundle("episodeEntity" to episodeEntity).apply {
                        putString("title",  episodeEntity.general.title)
                    }
                    app.navigation.NavControllerHelper.findNavController(fragment).navigateWithBundle(R.id.episodeDetailFragment, bundle)
                }
            }
            else -> {
                (fragment.viewModel.getCurrentEntity() as com.domain.persistence.entities.ShowEntity?)?.let {showEntity ->
                    if (showEntity.userAction.watchlist_at == null) {
                        fragment.viewModel.addToWatchlist(showEntity)
                    } else {
                        fragment.viewModel.removeFromWatchlist(showEntity)
                    }
                }
            }
        }


    }
}
