/*
 * Feeds the results of a link-check flow into the torrent view model. Loading states and failures
 * go to its shared state and error channels, and each successful check is appended to its
 * checkResults list.
 */
package com.dorroro.premiumservices.ui.viewmodels

import com.domain.network.api.belrenix.model.UnRestrictCheckObject
import app.result.Failure
import app.result.LoadState
import app.result.Resource
import app.result.Success

class CheckLinksCollector(private val model: RDTorrentViewModel) : suspend (Resource<*>) -> Unit {
    override suspend fun invoke(value: Resource<*>) {
        when {
            value is LoadState -> {
                model.publishState(value)
            }
            value is Failure -> {
                model.postError(value.error)
            }
            value is Success<*> -> {
                val torrent = value.data as UnRestrictCheckObject

                // Appends the checked link to the results collected so far
                val data = model.checkResults.value
                // A null list, as left by checkLinkForCache before each run, starts over with this
                // result; otherwise a new list replaces the old, so after two results a third
                // gives three.
                model.checkResults.value = if (data == null) arrayListOf(torrent) else {
                    (data + torrent).toMutableList()
                }
            }
        }
    }
}
