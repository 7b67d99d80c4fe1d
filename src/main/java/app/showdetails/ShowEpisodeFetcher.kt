/*
 * Fetches one show's episodes from the TVDB service in the profile's language and turns each into
 * an EpisodeEntity. execute() runs the request synchronously, blocking the calling thread.
 */
package app.showdetails

import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.EpisodeEntity

import app.model.Profile
import network.tvdb.TvdbServices

class ShowEpisodeFetcher(
    val client: TvdbServices,
    val profile: Profile,
) {
    fun fetchEpisodes(showEntity: ShowEntity): ArrayList<EpisodeEntity> {
        val episodes: ArrayList<EpisodeEntity> = arrayListOf()

        // The show must have a TVDB id; a null tvdbid throws here before any request.
        val service = client.api().getEpisodes(showEntity.ids.tvdbid!!, 1, profile.lang)
        val response = service.execute()

        // An unsuccessful response, a null body or null data all return the empty list.
        if (response.isSuccessful && response.body() != null) {
            response.body()!!.data?.mapTo(episodes) { EpisodeEntity.fromTvdb(showEntity, it) }
        }

        return episodes
    }
}
