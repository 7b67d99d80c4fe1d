/*
 * Passes a non-null entity to observedEntityLiveData through j, and ignores a null entity, so
 * nothing is updated for it.
 */
package com.dorroro.detail.ui.viewmodel

import android.annotation.SuppressLint
import com.domain.persistence.entities.EntityBase

internal class BaseDetailLoadDataResultHandler(
    private val viewModel: BaseDetailViewModel<EntityBase>
) {
    @SuppressLint("NullSafeMutableLiveData")
    fun handle(entity: EntityBase?) {
        if (entity != null) {
            viewModel.observedEntityLiveData.j(entity)
        }
    }

}
