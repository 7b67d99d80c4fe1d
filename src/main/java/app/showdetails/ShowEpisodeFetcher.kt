package app.showdetails

import com.domain.persistence.entities.ShowEntity

import app.model.Profile
import network.tvdb.TvdbServices

class ShowEpisodeFetcher(
    val client: TvdbServices,
    val profile: Profile,
) {
    fun fetchEpisodes(showEntity: ShowEntity): ArrayList<Any> {
        val episodes: ArrayList<Any> = arrayListOf()

        // A null tvdbid throws NullPointerException here, before any request is made.
        val service = client.api().getEpisodes(showEntity.ids.tvdbid!!, 1, profile.lang)
        val response = service.execute()

        if (response.isSuccessful && response.body() != null) {
            throw NullPointerException()
        }

        return episodes
    }
}
