/*
 * Fetches one season's details from TMDB through SeasonApi in the profile's language and sends
 * them into the shared channel. When the response has no body, the original summary season is sent
 * instead.
 */
package com.domain.usecases

import com.uwetrottmann.tmdb2.entities.TvSeason
import kotlinx.coroutines.channels.ProducerScope
import tmdbapi.SeasonApi

class LoadSeasonProducer(private val loadEpisodes : LoadEpisodes, private val showId: Int, private val season: TvSeason, private val producer: ProducerScope<TvSeason>) {

    suspend fun run() {
        val response =
            loadEpisodes.tmdbSource.retrofit().create(SeasonApi::class.java).season(
                showId,
                season.season_number.toInt(), loadEpisodes.profile.lang
            ).execute()
        producer.send(response.body() ?: season)
    }

}
