package com.dorroro.stream.ui.viewmodel


import com.domain.persistence.entities.StreamEntity


import logging.AppLog

// Adds each scraped stream to the list and records the elapsed load time.
internal class ScrapperDataCollector(
    private val model: StreamViewModel, private val startTime: Long
) : suspend (StreamEntity) -> Unit {
    override suspend fun invoke(data: StreamEntity) {
        AppLog.debug(data.resolvedUrl)
        val list = model.streamsLiveData.value
        model.streamsLiveData.value =
            if (list != null) list + data else listOf(data)
        // Updated per item, so it shows the time until the latest stream; the finalizer overwrites
        // it with the total.
        model.loadTimeLiveData.value = (System.currentTimeMillis() - startTime)
    }
}
