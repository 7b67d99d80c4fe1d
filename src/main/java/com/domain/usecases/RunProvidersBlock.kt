/*
 * Fans scraper providers out onto IO coroutines inside a producer scope, so that all their streams
 * arrive on one channel.
 */
package com.domain.usecases

import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.stream.BaseScraper
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import logging.AppLog
import utils.CursorUtils
import com.domain.persistence.entities.EntityBase

// Starts every scraper in its own coroutine; each one sends its streams into this producer.
suspend fun ProducerScope<StreamEntity>.runProviders(
    loadStream: StreamSourceResolver,
    providers: List<BaseScraper>,
    entityBase: EntityBase
) {
    CursorUtils.getConfigUrl(loadStream.sharedPreferences, loadStream.gson)
    for (provider in providers) {
        // launch returns at once, so this function can finish before the providers do, while the
        // producer stays open until these child coroutines complete.
        launch(kotlinx.coroutines.Dispatchers.IO) {
            AppLog.log("begin loading ${provider.name}")
            // Each provider gets the producer itself as its output target, and the log lines
            // bracket its run.
            provider(entityBase, this@runProviders)
            AppLog.log("end loading ${provider.name}")
        }
    }
}
