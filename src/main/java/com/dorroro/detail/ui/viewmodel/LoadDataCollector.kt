/*
 * Forwards each non-null entity to the owner's selectedEntityLiveData through postValue; a null
 * input posts nothing.
 */
package com.dorroro.detail.ui.viewmodel

import com.domain.persistence.entities.EntityBase

class LoadDataCollector(private val owner: BaseDetailViewModel<EntityBase>) {

    fun collect(newData: EntityBase?) {
        if (newData != null) {
            owner.selectedEntityLiveData.postValue(newData)
        }
    }
}
