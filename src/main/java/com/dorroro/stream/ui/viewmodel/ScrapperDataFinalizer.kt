package com.dorroro.stream.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import com.domain.persistence.entities.StreamEntity

// Ends the loading state once scraping completes and records the total load time.
internal class ScrapperDataFinalizer(
    private val model: StreamViewModel, private val startTime: Long
) : suspend (FlowCollector<StreamEntity>, Throwable?) -> Unit {
    /**
     * Runs once when the scrape ends, normally or with an error; cause is ignored, so loading
     * always ends here.
     */
    override suspend fun invoke(collector: FlowCollector<StreamEntity>, cause: Throwable?) {
        model.loadingCountLiveData.value =
            model.loadingCountLiveData.value?.minus(1)
        model.loadTimeLiveData.value =
            (System.currentTimeMillis() - startTime)
    }
}
