/*
 * Routes results for the last watched episode into the view model: loading and failure results go
 * to its state and error paths, and a found episode becomes both the current and the watched
 * episode.
 */
package com.dorroro.detail.ui.viewmodel

import app.result.Resource
import app.result.Success
import app.result.Failure
import app.result.LoadState
import com.domain.persistence.entities.EpisodeEntity

class  LastWatchedCollector (private val viewModel:EpisodeListViewModel){
    suspend operator fun invoke(mresult: Resource<EpisodeEntity>) {
            if (mresult is LoadState) {
                viewModel.publishState(mresult)
            }
            if (mresult is Failure) {
                viewModel.postError(mresult.throwable)
            }
            if (mresult is Success) {
                val episode = mresult.value
                viewModel.currentEpisode.postValue(episode)
                // Set directly rather than posted, unlike currentEpisode above.
                viewModel.watchedEpisode.value = episode
            }

    }
}
