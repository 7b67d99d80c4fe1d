/*
 * Feeds each Resource from a season load into ShowDetailViewModel, passing on load states and
 * errors and converting a successful TvSeason list to SeasonEntity before posting it to
 * seasonsLiveData.
 */
package com.dorroro.detail.ui.viewmodel

import app.result.Failure
import app.result.LoadState
import app.result.Resource
import app.result.Success
import com.domain.persistence.entities.SeasonEntity
import com.uwetrottmann.tmdb2.entities.TvSeason

class SeasonLoadCollector(private val model: ShowDetailViewModel) {

  suspend fun emit(value: Resource<*>) {
    if (value is LoadState) {
      model.publishState(value)
    }

    if (value is Failure) {
      model.postError(value.throwable)
    }

    if (value is Success<*>) {
      val seasonList = value.data as List<TvSeason>
      val list = seasonList.map { season -> SeasonEntity.fromTvSeason(season) }
      val showSpecial = model.preferences.getBoolean("pref_show_special_season", false)

      // With the preference unset, seasons numbered 0 or below are removed; the filter runs on the
      // converted SeasonEntity.number values.
      if (!showSpecial) {
        model.seasonsLiveData.postValue(list.filter { season -> season.number > 0 })
      } else {
        model.seasonsLiveData.postValue(list)
      }
    }
  }
}
