/*
 * Turns a trakt BaseShow into local entities: the converted show, with its last watched and last
 * collected times copied onto its user action, plus two flat lists holding every season and every
 * episode in the order trakt lists them.
 */
package app.trakt2

import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.SeasonEntity
import com.domain.persistence.entities.ShowEntity
import com.uwetrottmann.trakt5.entities.BaseShow

/**
 * A show of the user's trakt history or collection with its seasons and episodes, as entities.
 */
class ShowSummary(
    val show: ShowEntity,
    val seasons: List<SeasonEntity>,
    val episodes: List<EpisodeEntity>
) {
    companion object {
        fun from(baseShow: BaseShow): ShowSummary {
            val show = ShowEntity.fromTraktShow(baseShow.show)
            show.userAction.watched_at = baseShow.last_watched_at
            show.userAction.collected_at = baseShow.last_collected_at
            val seasons = ArrayList<SeasonEntity>()
            val episodes = ArrayList<EpisodeEntity>()
            // A null seasons or episodes list is skipped, so a show with no season data yields
            // empty lists instead of failing; each episode gets its season number and the show's
            // tvdb id, each falling back to 0 when null, while the tmdb id is passed on as it is.
            baseShow.seasons?.forEach { season ->
                seasons.add(SeasonEntity.fromTrakBaseSeason(season))
                season.episodes?.forEach { episode ->
                    episodes.add(
                        EpisodeEntity.fromTraktBaseEpisode(
                            show, episode, season.number ?: 0, show.ids.tvdbid ?: 0, show.ids.tmdbid
                        )
                    )
                }
            }
            return ShowSummary(show, seasons, episodes)
        }
    }
}
