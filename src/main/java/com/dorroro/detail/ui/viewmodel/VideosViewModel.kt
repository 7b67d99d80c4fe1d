/*
 * Keeps a TMDB Videos value in a MutableLiveData and exposes the LoadTrailer use case it was built
 * with.
 */
package com.dorroro.detail.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.LoadingViewModel
import com.domain.usecases.LoadTrailer
import com.uwetrottmann.tmdb2.entities.Videos

class VideosViewModel(val getVideosUseCase: LoadTrailer) : LoadingViewModel() {

    val videos = MutableLiveData<Videos>()

}
