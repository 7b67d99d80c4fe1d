/*
 * Shows or hides the videos screen's loading bar from a count, where 0 hides it and a count above
 * 0 shows it.
 */
package com.dorroro.detail.ui

import app.ui.binding.VideosListBinding

class VideosLoadingHandler(private val fragment: VideosFragment) : (Int?) -> Unit {
    override fun invoke(integer: Int?) {
        val loadingBar = fragment.binding.loadingBar
        // The bar is nullable in the binding, and when it is absent nothing happens.
        loadingBar?.let {
            if (integer == 0) {
                it.hide()
            }
            if (integer!! > 0) {
                it.show()
            }
        }
    }
}
