/*
 * Fetches the subtitle language list from SubtitleService, sorts it by language name with
 * LanguageNameComparator and emits it as one Success.
 */
package com.domain.usecases

import com.core.domain.base.BaseInteractor
import com.core.domain.base.Params
import kotlinx.coroutines.flow.FlowCollector
import app.model.Profile
import app.result.Resource
import app.result.Success
import subtitles.SubtitleService
import network.tmdb.TmdbHttpClientFactory

/**
 * Fetches the subtitle languages from OpenSubtitles, sorted by name.
 */
class FetchSubtitleLanguages(
    val openSubtitlesApi: SubtitleService,
    tmdbApi: TmdbHttpClientFactory,
    profile: Profile
) : BaseInteractor<Any?, Params>() {

    data class LanguagesParams(val notUse: Int) : Params {
        override fun toString(): String = "Params(notUse=$notUse)"
    }

    override suspend fun produceResults(collector: FlowCollector<Resource<Any?>>, params: Params) {
        val subParams = params as LanguagesParams
        // A failed or empty response gives a null body and a Throwable. If data is null, the !!
        // below throws NullPointerException instead.
        val responseBody = openSubtitlesApi.getLanguages().execute().body()
        if (responseBody == null) throw Throwable("can't get languages")
        collector.emit(
            Success(responseBody.data!!.sortedWith(
                LanguageNameComparator()
            ))
        )
    }
}
