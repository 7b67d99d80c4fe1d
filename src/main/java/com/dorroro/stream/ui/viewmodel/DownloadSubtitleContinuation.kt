/*
 * Routes one subtitle-download Resource into the view model: load states are published, failures
 * are posted as errors, and a success's pair of stream entity and download response goes to
 * downloadEvent once the response is tagged with the requested language code.
 */
package com.dorroro.stream.ui.viewmodel

import com.domain.network.api.openSubtitle.models.DownloadResponse
import app.result.Failure
import app.result.LoadState
import app.result.Resource
import app.result.Success
import com.domain.persistence.entities.StreamEntity

/** Handles the resource of a subtitle download. */
internal fun SubtitleViewModel.handleDownloadResult(resource: Resource<*>, languageCode: String?) {
    if (resource is LoadState)
        publishState(resource)
    if (resource is Failure)
        postError(resource.throwable)
    if (resource is Success<*>)
        // The language code is written even when it is null, so a null argument clears any code
        // the response carried; the pair itself is passed on as the same object.
        @Suppress("UNCHECKED_CAST")
        downloadEvent.setValue(
            (resource.value as Pair<StreamEntity, DownloadResponse>)
                .apply { (second as DownloadResponse?)?.languageCode = languageCode })
}
