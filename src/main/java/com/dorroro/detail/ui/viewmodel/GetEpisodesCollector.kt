/*
 * Turns episode-list results into view model updates: loading states and errors are forwarded, and
 * a successful list is published and then starts a lookup of the last watched episode, whose
 * results go to LastWatchedCollector.
 */
package com.dorroro.detail.ui.viewmodel

import androidx.lifecycle.viewModelScope
import app.result.Failure
import app.result.LoadState
import app.result.Resource
import app.result.Success
import com.domain.persistence.entities.EpisodeEntity
import com.domain.usecases.LoadEpisode as GetLastWatchedEpisodeUseCase
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class  GetEpisodesCollector(private val viewModel:EpisodeListViewModel) {
    suspend operator fun invoke(it: Resource<List<EpisodeEntity>>) {
           if (it is LoadState) {
                viewModel.publishState(it)
           }
           if (it is Failure) {
                viewModel.postError(it.throwable)
           }
           if (it is Success) {
                val list = it.value
                val showSpecialSeason = viewModel.preferences.getBoolean("pref_show_special_season",false)
                // With the preference absent or false, every episode whose season is 0 or lower is
                // dropped; for example seasons 0, 1 and 2 post only 1 and 2.
                if(!showSpecialSeason){
                     // season 0 holds the specials
                     viewModel.episodesLiveData.postValue(
                          list.filter { it.season>0 })
                }else{
                     viewModel.episodesLiveData.postValue(list)
                }
                val lastWatchedCollector = LastWatchedCollector(viewModel)
                // Each Success launches a new collection in viewModelScope, which runs until it
                // completes or the view model is cleared.
                viewModel.episodesUseCase.execute(GetLastWatchedEpisodeUseCase.Params(viewModel._showEntity))
                        .onEach { lastWatchedCollector(it) }
                        .launchIn(viewModel.viewModelScope)
           }
     }
}
