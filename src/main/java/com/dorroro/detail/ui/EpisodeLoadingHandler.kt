/*
 * Drives the episode progress bar from a loading count, where 0 hides it, a count above 0 shows
 * it, and a negative count leaves it unchanged.
 */
package com.dorroro.detail.ui

class EpisodeLoadingHandler(private val fragment: EpisodeDetailFragment) : (Int?) -> Unit {
    override fun invoke(integer: Int?) {
        val loadingBar = fragment.binding.loadingProgress
        if (integer == 0) {
            loadingBar.hide()
        }
        if (integer!! > 0) {
            loadingBar.show()
        }
    }
}
