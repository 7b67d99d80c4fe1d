/*
 * Routes results of the resolve flow into the torrent view model: loading states and failures go
 * to its shared channels, and a success carries the unrestricted object.
 */
package com.dorroro.premiumservices.ui.viewmodels

import com.domain.network.api.belrenix.model.UnRestrictObject
import app.result.Failure
import app.result.LoadState
import app.result.Resource
import app.result.Success

class ResolveLinkCollector(private val model: RDTorrentViewModel) : suspend (Resource<*>) -> Unit {
    override suspend fun invoke(value: Resource<*>) {
        when {
            value is LoadState -> {
                model.publishState(value)
            }
            value is Failure -> {
                model.postError(value.error)
            }

            value is Success<*> -> {
                // postValue works from any thread, but if several successes arrive before the main
                // thread runs, observers may see only the last one.
                model.resolvedLink.postValue(value.data as UnRestrictObject)
            }
        }
    }
}
