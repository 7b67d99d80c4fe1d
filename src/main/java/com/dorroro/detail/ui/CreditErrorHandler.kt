/*
 * Reports a thrown error on the credit detail screen as a snackbar that carries the error's
 * message.
 */
package com.dorroro.detail.ui

class CreditErrorHandler(private val fragment: CreditDetailFragment) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        fragment.showSnackBarInfo(error.message.toString())
    }
}
