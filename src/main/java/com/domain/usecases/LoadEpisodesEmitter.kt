/*
 * Fans out TMDB season loads: emit launches one coroutine per season in the producer's scope, and
 * each runs a LoadSeasonProducer that sends into the same channel.
 */
package com.domain.usecases

import com.uwetrottmann.tmdb2.entities.TvSeason
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

class LoadEpisodesEmitter(private val items: List<TvSeason>, private val loadEpisodes : LoadEpisodes, private val showId: Int) {

    suspend fun emit(producer : ProducerScope<TvSeason>) {
        items.forEach { season ->
            producer.launch {
                val sl = LoadSeasonProducer(loadEpisodes, showId, season, producer)
                sl.run()
            }
        }
    }

}
