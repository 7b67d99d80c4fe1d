/*
 * Error callback that reports any throwable through the torrent fragment's snackbar.
 */
package com.dorroro.premiumservices.ui.views

class TorrentErrorHandler(private val fragment: RDTorrentFragment) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        fragment.showSnackbarError(throwable)
    }
}
