package com.dorroro.stream.ui.viewmodel

import com.domain.network.api.openSubtitle.models.DownloadResponse
import app.result.Failure
import app.result.LoadState
import app.result.Resource
import app.result.Success

/** Handles the resource of a subtitle download. */
internal fun SubtitleViewModel.handleDownloadResult(resource: Resource, languageCode: String) {
    if (resource is LoadState)
        publishState(resource)
    if (resource is Failure)
        postError(resource.throwable)
    if (resource is Success)
        downloadEvent.l(
            (resource.value as Pair<*, *>)
                .apply { (second as DownloadResponse?)?.languageCode = languageCode })
}
