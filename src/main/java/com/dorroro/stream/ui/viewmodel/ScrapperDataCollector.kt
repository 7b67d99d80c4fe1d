package com.dorroro.stream.ui.viewmodel

import androidx.datastore.preferences.protobuf.h1_2

import com.domain.persistence.entities.StreamEntity

import kotlin.collections.q_2

import logging.AppLog

// Adds each scraped stream to the list and records the elapsed load time.
internal class ScrapperDataCollector(
    private val model: StreamViewModel, private val startTime: Long
) : suspend (StreamEntity) -> Unit {
    override suspend fun invoke(data: StreamEntity) {
        AppLog.debug(data.resolvedUrl)
        val list = model.streamsLiveData.value
        model.streamsLiveData.value =
            if (list != null) q_2.e1(q_2.R0(data, list)) else h1_2.S(arrayOf(data))
        // Updated per item, so it shows the time until the latest stream; the finalizer overwrites
        // it with the total.
        model.loadTimeLiveData.value = (System.currentTimeMillis() - startTime)
    }
}
