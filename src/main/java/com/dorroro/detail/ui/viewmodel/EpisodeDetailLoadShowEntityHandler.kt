/*
 * Builds a ShowEntity for an episode's show from TMDB data and posts it to showLiveData. The four
 * ids are wrapped in Ids, but only tmdbid drives the request, which uses the profile's country
 * code and asks for external ids to be appended. Without a tmdbid, nothing is fetched or posted.
 */
package com.dorroro.detail.ui.viewmodel

import android.annotation.SuppressLint
import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.embeded.Ids
import com.uwetrottmann.tmdb2.entities.AppendToResponse
import com.uwetrottmann.tmdb2.entities.TvShow
import com.uwetrottmann.tmdb2.enumerations.AppendToResponseItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EpisodeDetailLoadShowEntityHandler(private val viewModel: EpisodeDetailViewModel) {
    @SuppressLint("NullSafeMutableLiveData")
    suspend fun load(tmdbID: Int?, imdbID: String?, traktID: Int?, tvdbID: Int?) {
        // The request and entity building run on Dispatchers.IO. load suspends until this block
        // finishes.
        withContext(Dispatchers.IO) {
            val ids = Ids(tmdbID, imdbID, traktID, tvdbID)
            val showEntity = if (ids.tmdbid != null) {
                val response =
                    viewModel.traktUseCase.tmdbServices.e()
                        .f(
                            ids.tmdbid!!,
                            viewModel.traktUseCase.profile.countryCode,
                            AppendToResponse(AppendToResponseItem.EXTERNAL_IDS)
                        ).k()
                // When a() is false, or b is null, showEntity stays null.
                if (response.a()) {
                    val tvShow = response.b as TvShow?
                    if (tvShow != null) ShowEntity.fromTmdbShow(tvShow) else null
                } else {
                    null
                }
            } else {
                null
            }
            // When no entity was built, nothing is posted and showLiveData keeps whatever value it
            // already held.
            showEntity?.let {
                viewModel.showLiveData.postValue(it)
            }
        }
    }
}
