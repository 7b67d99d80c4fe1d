/*
 * Handles clicks on the episode detail screen by action code. MENU opens a detail menu for the
 * current entity inside the activity's menu manager, and any other code toggles the episode
 * between watched and unwatched in the view model.
 */
package com.dorroro.detail.ui

import android.view.View
import androidx.core.os.bundleOf
import com.dorroro.detail.ui.menu.MenuDetailFragment
import ui.menu.MenuManagerFragment

class EpisodeClickListener(private val fragment: EpisodeDetailFragment, private val action: Int) : View.OnClickListener {
    companion object {
        internal const val MENU = 0
    }

    override fun onClick(v: View?) {
        when (action) {
            MENU -> {
                val entity = fragment.viewModel.getCurrentEntity()
                if (entity != null) {
                    val bundle = bundleOf("entity" to entity)
                    val menuDetailFragment = MenuDetailFragment()
                    menuDetailFragment.arguments = bundle
                    // The menu host is looked up by tag in the activity's fragment manager, and
                    // when no fragment has that tag the result is null and no menu is shown.
                    val box = fragment.requireActivity().supportFragmentManager.findFragmentByTag("MenuManagerFragmentTag")
                    if (box is MenuManagerFragment?) {
                        box?.showMenu(menuDetailFragment)
                    }
                }
            }
            else -> {
                val entity = fragment.viewModel.getCurrentEntity() as com.domain.persistence.entities.EpisodeEntity?
                if (entity != null) {
                    // A null watched_at means unwatched, so the click adds to history, and
                    // otherwise it removes from history.
                    if (entity.userAction.watched_at == null) {
                        fragment.viewModel.addToHistory(entity)
                    } else {
                        fragment.viewModel.removeFromHistory(entity)
                    }
                }
            }
        }
    }
}
