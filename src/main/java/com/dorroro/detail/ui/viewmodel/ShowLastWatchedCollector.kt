/*
 * Handles the last watched episode of a show: it forwards loading and errors, posts the found
 * episode, then looks up the episode after it on the IO dispatcher, wrapping that lookup in its
 * own Loading and Loaded states.
 */
package com.dorroro.detail.ui.viewmodel

import androidx.lifecycle.viewModelScope
import app.result.Failure
import app.result.LoadState
import app.result.Resource
import app.result.Success
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.ShowEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShowLastWatchedCollector(private val viewModel:ShowDetailViewModel,private val showEntity:ShowEntity) {

    suspend operator fun  invoke(it:Resource<EpisodeEntity?>){
        if (it is LoadState) {
           viewModel.publishState(it)
        }
        if (it is Failure) {
            viewModel.postError(it.throwable)
        }
        if (it is Success) {
            val episode =it.value
            // A Success with a null episode changes nothing.
            if (episode != null){
                viewModel.nextEpisodeLiveData.postValue(episode)
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    // Without a tmdbid the coroutine ends here, before the Loading state is set.
                    val id =showEntity.ids.tmdbid ?: return@launch
                    withContext(Dispatchers.Main){
                        viewModel.setLoadState(LoadState.Loading)
                    }
                    // lookup failures are ignored
                    runCatching {
                        val nextEpisodes = viewModel.seasonsUseCase.findNextEpisode(id.toInt(),episode.season, episode.number, null)
                        nextEpisodes?.let{viewModel.lastEpisodeLiveData.postValue(nextEpisodes) }
                    }

                    // Reached even when the lookup throws, because runCatching swallows the
                    // exception, so a failed lookup still ends in Loaded.
                    withContext(Dispatchers.Main){
                        viewModel.setLoadState(LoadState.Loaded)
                    }
                }
            }

        }

    }
}
