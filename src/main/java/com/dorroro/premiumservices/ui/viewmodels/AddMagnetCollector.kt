/*
 * Routes each result of the add-magnet flow into the torrent view model: loading states are
 * published and failures are posted as errors.
 */
package com.dorroro.premiumservices.ui.viewmodels

import com.domain.persistence.entities.StreamEntity
import app.result.Failure
import app.result.LoadState
import app.result.Resource
import app.result.Success

class AddMagnetCollector(private val model: RDTorrentViewModel) : suspend (Resource<*>) -> Unit {
    override suspend fun invoke(value: Resource<*>) {
        // The branches are checked in order, so a value that is none of the three types is
        // ignored.
        when {
            value is LoadState -> {
                model.publishState(value)
            }
            value is Failure -> {
                model.postError(value.error)
            }
            value is Success<*> -> {
                val stream = value.data as StreamEntity
            }

        }
    }
}
