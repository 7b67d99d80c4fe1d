/*
 * Shows non-null messages from the show screen as snackbars and ignores null ones.
 */
package com.dorroro.detail.ui

class ShowMessageHandler(private val fragment: ShowDetailFragment) : (String?) -> Unit {
    override fun invoke(message: String?) {
        message?.let { fragment.showSnackBarInfo(it) }
    }
}
