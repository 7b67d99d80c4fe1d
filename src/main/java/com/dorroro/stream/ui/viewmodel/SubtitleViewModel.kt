/*
 * Finds subtitles for a stream, lists subtitle languages and downloads a chosen subtitle file.
 * Each public method runs a use case's flow in viewModelScope and passes every emission to a
 * handle method. The stream and entity come from saved state, and init publishes them and starts a
 * search only when both are present.
 */
package com.dorroro.stream.ui.viewmodel

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.base.LoadingViewModel
import app.ui.SingleLiveEvent

import com.domain.network.api.openSubtitle.models.Data
import com.domain.network.api.openSubtitle.models.DownloadResponse
import com.domain.network.api.openSubtitle.models.Language
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.DownloadSubtitleAndResolveStream
import com.domain.usecases.FetchSubtitleLanguages
import com.domain.usecases.SubtitleLoader

import com.domain.persistence.entities.EntityBase

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class SubtitleViewModel(
    private val subtitleFetcher: SubtitleLoader,
    private val downloadSubtitleAndResolveStream: DownloadSubtitleAndResolveStream,
    private val languageRepository: FetchSubtitleLanguages,
    savedStateHandle: SavedStateHandle,
    sharedPreferences: SharedPreferences,
    context: Context,
) : LoadingViewModel() {
    /**
     * Pairs the stream with the subtitle results found for it, so a result is never shown without
     * its stream.
     */
    val subtitlesLiveData = MutableLiveData<Pair<StreamEntity, List<Data>>>()
    val downloadEvent = SingleLiveEvent<Pair<StreamEntity, DownloadResponse>>()
    val requestEntityLiveData = MutableLiveData<EntityBase>()
    val streamLiveData = MutableLiveData<StreamEntity>()
    val languagesLiveData = MutableLiveData<List<Language>>()

    init {
        // If either key is missing, nothing is published and no search starts. No error is set
        // either, unlike StreamViewModel.
        val streamEntity = savedStateHandle.get<StreamEntity>("streamEntity")
        val movie = savedStateHandle.get<EntityBase>("entity")
        if (streamEntity != null && movie != null) {
            streamLiveData.value = streamEntity
            requestEntityLiveData.value = movie
            fetchSubtitles(movie, streamEntity)
        }
    }

    /**
     * Each call launches a separate collection, and an earlier search is not cancelled by a later
     * one. All of them stop when viewModelScope is cancelled.
     */
    fun fetchSubtitles(movie: EntityBase, streamEntity: StreamEntity) {
        subtitleFetcher.execute(
            SubtitleLoader.SubtitleParams(
                movie,
                streamEntity
            )
        ).onEach {
            // The stream is passed along with each result, so results stay tied to the stream they
            // were searched for.
            handleSearchResult(it, streamEntity)
        }.launchIn(viewModelScope)
    }

    /** Downloads the chosen subtitle file; downloadEvent gets the stream with the response. */
    fun downloadSubtitleAndResolveStream(fileId: Int, streamEntity: StreamEntity, languageCode: String?) {
        // Only fileId and the stream reach the use case. languageCode bypasses it and is handed to
        // handleDownloadResult with each emission.
        downloadSubtitleAndResolveStream.execute(DownloadSubtitleAndResolveStream.Params(fileId, streamEntity))
            .onEach { handleDownloadResult(it, languageCode) }.launchIn(viewModelScope)
    }

    /** Loads the subtitle languages into languagesLiveData. */
    fun fetchSubtitleLanguages() {
        // Every call starts a new collection, and repeated calls are not merged, so each emission
        // reaches handleLanguages.
        languageRepository.execute(FetchSubtitleLanguages.LanguagesParams(0))
            .onEach { handleLanguages(it) }.launchIn(viewModelScope)
    }
}
