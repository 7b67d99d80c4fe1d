/*
 * Routes one Resource from a detail load into the base detail view model. A LoadState goes to
 * publishState and a Failure's throwable goes to postError. A Success value is cast to EntityBase
 * and given to entityLiveData through l. After that, three follow-up loads start, each keyed by
 * the entity's tmdbid and entityType.
 */
package com.dorroro.detail.ui.viewmodel

import android.annotation.SuppressLint
import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.MediaType
import app.request.PersonCreditsRequest
import app.result.Failure
import app.result.LoadState
import app.result.Resource
import app.result.Success
import utils.CursorUtils
import com.domain.usecases.LoadCredits

internal class BaseDetailLoadDataIdsHandler(
    private val viewModel: BaseDetailViewModel<EntityBase>,
    private val entityType: MediaType
) {
    @SuppressLint("NullSafeMutableLiveData")
    fun handle(result: Resource<*>) {
        // These are three separate checks, so a result of none of these types changes nothing in
        // the view model.
        if (result is LoadState) {
            viewModel.publishState(result)
        }
        if (result is Failure) {
            viewModel.postError(result.throwable)
        }
        if (result is Success<*>) {
            // A null success value, or one that is not an EntityBase, makes this cast throw.
            viewModel.entityLiveData.l(result.value as EntityBase)
            // If getIds returns null or tmdbid is null, none of the three follow-up loads run. All
            // three calls use the same id and entityType.
            CursorUtils.getIds(result.value as EntityBase)?.tmdbid?.let { id ->
                viewModel.loadRecommendations(
                    PersonCreditsRequest.Params(
                        id.toInt(),
                        entityType
                    )
                )
                viewModel.loadCast(
                    LoadCredits.CreditsParams(
                        id.toInt(),
                        entityType
                    )
                )
                viewModel.loadLogo(
                    id.toInt(),
                    entityType
                )
            }
        }
    }
}
