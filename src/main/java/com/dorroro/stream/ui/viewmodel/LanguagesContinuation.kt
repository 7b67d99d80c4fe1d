/*
 * Routes a language-list Resource into the view model: load states are published, failures are
 * posted as errors, and a success's value becomes languagesLiveData's value.
 */
package com.dorroro.stream.ui.viewmodel

import app.result.Failure
import app.result.LoadState
import app.result.Resource
import app.result.Success
import com.domain.network.api.openSubtitle.models.Language

/** Handles the resource of languages. */
internal fun SubtitleViewModel.handleLanguages(resource: Resource<*>) {
    if (resource is LoadState)
        publishState(resource)
    if (resource is Failure)
        postError(resource.throwable)
    if (resource is Success<*>)
        // The cast checks only that the value is a List; element types are not checked here.
        @Suppress("UNCHECKED_CAST")
        languagesLiveData.setValue(resource.value as List<Language>)
}
