/*
 * Routes a subtitle-search Resource into the view model: load states are published, failures are
 * posted as errors, and a success's list goes out together with the searched entity.
 */
package com.dorroro.stream.ui.viewmodel

import com.domain.persistence.entities.StreamEntity
import app.result.Failure
import app.result.LoadState
import app.result.Resource
import app.result.Success
import com.domain.network.api.openSubtitle.models.Data

/** Handles the resource of a subtitle search. */
internal fun SubtitleViewModel.handleSearchResult(
    subResults: Resource<*>,
    streamEntity: StreamEntity
) {
    if (subResults is LoadState)
        publishState(subResults)
    if (subResults is Failure)
        postError(subResults.throwable)
    if (subResults is Success<*>)
        // Pairing keeps the searched StreamEntity with its results for observers of
        // subtitlesLiveData.
        @Suppress("UNCHECKED_CAST")
        subtitlesLiveData.setValue(
            streamEntity to (subResults.value as List<Data>))
}
