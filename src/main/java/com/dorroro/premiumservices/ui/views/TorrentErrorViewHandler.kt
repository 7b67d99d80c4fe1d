/*
 * Reports an error by snackbar and passes the open links sheet's view, or null when there is none.
 */
package com.dorroro.premiumservices.ui.views

class TorrentErrorViewHandler(private val fragment: RDTorrentFragment) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        fragment.showSnackbarError(throwable, fragment.torrentItemListener?.view)
    }
}
