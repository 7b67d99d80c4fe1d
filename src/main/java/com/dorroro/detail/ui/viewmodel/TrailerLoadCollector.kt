/*
 * Serves as a suspend function that consumes video load Resources for VideosViewModel, forwarding
 * load states and errors and storing a successful Videos result.
 */
package com.dorroro.detail.ui.viewmodel

import app.result.Failure
import app.result.LoadState
import app.result.Resource
import app.result.Success
import com.uwetrottmann.tmdb2.entities.Videos

class TrailerLoadCollector(private val model: VideosViewModel) : suspend (Resource<Videos>) -> Unit {

  override suspend fun invoke(value: Resource<Videos>) {
    if (value is LoadState) {
      model.publishState(value)
    }

    if (value is Failure) {
      model.postError(value.throwable)
    }

    if (value is Success<*>) {
      val videoList = value.data as Videos
      // Unlike the episode and season collectors, this stores the result with setValue rather than
      // postValue.
      model.videos.setValue(videoList)
    }
  }
}
