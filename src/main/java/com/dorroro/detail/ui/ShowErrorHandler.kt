/*
 * Routes show loading errors. HTTP failures are only logged with their status code and message,
 * and any other error is shown in a snackbar.
 */
package com.dorroro.detail.ui

import retrofit2.HttpException
import extensions.showSnackbarWithAction
import timber.log.Timber

class ShowErrorHandler(private val fragment: ShowDetailFragment) : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        if (err is HttpException) {
            val code = err.code()
            val message = err.message
            err.printStackTrace()
            Timber.e("HttpReason " + code + " " + message + " ${Unit}")
        } else {
        // A null message becomes the text "null" through toString.
        fragment.showSnackbarWithAction(Throwable(err.message.toString()), actionListener = NoOpAction)
        }
    }
}
