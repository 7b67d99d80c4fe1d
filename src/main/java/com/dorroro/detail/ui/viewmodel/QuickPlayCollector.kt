/*
 * Picks the first stream good enough for quick play, with the quality bar chosen by the kind of
 * item being played.
 */
package com.dorroro.detail.ui.viewmodel

import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.Quality
import com.domain.persistence.entities.StreamEntity
import com.domain.persistence.entities.EntityBase
import logging.AppLog

class QuickPlayCollector(private val item: EntityBase,private val viewModel:MenuDetailViewModel) {
    suspend operator fun invoke(it: StreamEntity) {
        AppLog.log(it.resolvedUrl)
        if (item is MovieEntity) {
            // Only the first stream at or above the bar is kept, since later ones find a non-null
            // value; movies need at least _720, episodes at least HD, and other item types are
            // ignored.
            if (viewModel.streamLiveData.value == null && it.quality >= Quality._720) {
                viewModel.streamLiveData.value = it
            }
        } else if (item is EpisodeEntity) {
            if (viewModel.streamLiveData.value == null && it.quality >= Quality.HD) {
                viewModel.streamLiveData.value = it
            }
        }
    }
}
