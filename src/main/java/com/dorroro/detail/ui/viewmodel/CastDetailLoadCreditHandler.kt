/*
 * Applies the Resource from a credit load to CastDetailViewModel. A LoadState goes to
 * publishState, a Failure goes to postError, and a Success sets credit.
 */
package com.dorroro.detail.ui.viewmodel

import android.annotation.SuppressLint
import app.result.Failure
import app.result.LoadState
import app.result.Resource
import app.result.Success
import com.uwetrottmann.tmdb2.entities.Credit

internal class CastDetailLoadCreditHandler(private val model: CastDetailViewModel) {
    @SuppressLint("NullSafeMutableLiveData")
    fun handle(result: Resource<*>) {
        if (result is LoadState) {
            model.publishState(result)
        }
        if (result is Failure) {
            model.postError(result.throwable)
        }
        if (result is Success<*>) {
            // The nullable cast lets a Success holding null set credit to null. A value that is
            // not a Credit throws.
            model.credit.setValue(result.value as Credit?)
        }
    }
}
