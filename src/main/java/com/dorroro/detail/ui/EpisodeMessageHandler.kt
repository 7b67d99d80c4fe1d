/*
 * Shows a non-null message from the episode screen as a snackbar and drops null messages.
 */
package com.dorroro.detail.ui

class EpisodeMessageHandler(private val fragment: EpisodeDetailFragment) : (String?) -> Unit {
    override fun invoke(message: String?) {
        message?.let { fragment.showSnackBarInfo(it) }
    }
}
