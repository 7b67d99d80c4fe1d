/*
 * Feeds the Resource from a rating load into the base detail view model. Loading states go to
 * publishState and failures to postError. Only a successful, non-null RatingLoader.Rating reaches
 * traktRatingLiveData.
 */
package com.dorroro.detail.ui.viewmodel

import android.annotation.SuppressLint
import com.domain.persistence.entities.EntityBase
import app.result.Failure
import app.result.LoadState
import app.result.Resource
import app.result.Success
import com.domain.usecases.RatingLoader

internal class BaseDetailLoadTraktRatingHandler(
    private val viewModel: BaseDetailViewModel<EntityBase>
) {
    @SuppressLint("NullSafeMutableLiveData")
    fun handle(result: Resource<*>) {
        if (result is LoadState) {
            viewModel.publishState(result)
        }
        if (result is Failure) {
            viewModel.postError(result.throwable)
        }
        if (result is Success<*>) {
            // A Success holding null is skipped rather than passed on. A non-null value of any
            // other type still makes the cast throw.
            if (result.value as RatingLoader.Rating? != null) {
                viewModel.traktRatingLiveData.j(result.value as RatingLoader.Rating)
            }
        }
    }

}
