/*
 * Applies the Resource from a person load to CastDetailViewModel. A LoadState goes to
 * publishState, a Failure goes to postError, and a Success sets person.
 */
package com.dorroro.detail.ui.viewmodel

import android.annotation.SuppressLint
import app.result.Failure
import app.result.LoadState
import app.result.Resource
import app.result.Success
import com.uwetrottmann.tmdb2.entities.Person

internal class CastDetailLoadPersonHandler(private val model: CastDetailViewModel) {
    @SuppressLint("NullSafeMutableLiveData")
    fun handle(result: Resource<*>) {
        if (result is LoadState) {
            model.publishState(result)
        }
        if (result is Failure) {
            model.postError(result.throwable)
        }
        if (result is Success<*>) {
            // The nullable cast lets a Success holding null set person to null. A value that is
            // not a Person throws.
            model.person.setValue(result.value as Person?)
        }
    }
}
