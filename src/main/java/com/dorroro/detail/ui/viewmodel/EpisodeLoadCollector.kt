/*
 * Feeds each Resource from an episode load into ShowDetailViewModel, passing on load states and
 * errors and posting a successful episode list to episodesLiveData.
 */
package com.dorroro.detail.ui.viewmodel

import app.result.Failure
import app.result.LoadState
import app.result.Resource
import app.result.Success
import com.domain.persistence.entities.EpisodeEntity

class EpisodeLoadCollector(private val model: ShowDetailViewModel) {

  suspend fun emit(value: Resource<*>) {
    if (value is LoadState) {
      model.publishState(value)
    }

    if (value is Failure) {
      model.postError(value.throwable)
    }

    if (value is Success<*>) {
      val episodeList = value.data as List<EpisodeEntity>
      val showSpecial = model.preferences.getBoolean("pref_show_special_season", false)

      // The preference defaults to false, so episodes from season 0 or below are dropped unless it
      // is set; for example, seasons 0, 1 and 2 post only 1 and 2.
      if (!showSpecial) {
        model.episodesLiveData.postValue(episodeList.filter { episode -> episode.season > 0 })
      } else {
        model.episodesLiveData.postValue(episodeList)
      }
    }
  }
}
