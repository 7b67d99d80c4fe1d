/*
 * Handles the Resource from a cast member's known-for load. Loading states and failures go to
 * CastDetailViewModel. On success, each EntityBase is wrapped in RecommendationData before
 * castList is set.
 */
package com.dorroro.detail.ui.viewmodel

import android.annotation.SuppressLint
import com.domain.persistence.entities.EntityBase
import app.result.Failure
import app.result.LoadState
import app.result.Resource
import app.result.Success
import app.episode.RecommendationData

internal class CastDetailLoadKnownForHandler(private val model: CastDetailViewModel) {
    @SuppressLint("NullSafeMutableLiveData")
    fun handle(result: Resource<*>) {
        if (result is LoadState) {
            model.publishState(result)
        }
        if (result is Failure) {
            model.postError(result.throwable)
        }
        if (result is Success<*>) {
            // The mapping keeps the source order, and an empty list sets an empty castList. A null
            // value throws at the cast.
            model.castList.setValue(
                (result.value as List<EntityBase>).map {
                    RecommendationData(
                        it
                    )
                }
            )
        }
    }

}
