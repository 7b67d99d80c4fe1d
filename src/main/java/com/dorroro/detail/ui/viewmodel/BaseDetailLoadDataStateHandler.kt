/*
 * Turns a Resource from a detail data load into view-model updates. A LoadState goes to
 * publishState and a Failure's throwable to postError. A Success value goes to entityLiveData
 * through j.
 */
package com.dorroro.detail.ui.viewmodel

import android.annotation.SuppressLint
import com.domain.persistence.entities.EntityBase
import app.result.Failure
import app.result.LoadState
import app.result.Resource
import app.result.Success

internal class BaseDetailLoadDataStateHandler(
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
            // A null success value, or one that is not an EntityBase, makes this cast throw.
            viewModel.entityLiveData.j(result.value as EntityBase)
        }
    }
}
