/*
 * Wraps the fragment's showSnackbarError as a function value. A null argument throws at the !!.
 */
package com.dorroro.premiumservices.ui.views


class ErrorSnackbarHandler(private val fragment: RDDownloadedFragment): (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        fragment.showSnackbarError(throwable!!)
    }

}
