/*
 * Maps recommendation results to their entityBase values and adds them as one recommendation row
 * on the movie browse fragment.
 */
package cloud.talrolor.sstream.tv.detail

import app.episode.RecommendationData

class MovieItemListCallback(private val fragment: MovieDetailFragment) : (List<RecommendationData>) -> Unit {
    override fun invoke(list: List<RecommendationData>) {
        fragment.detailBrowseFragment.addRecommendationRow(list.map { it.entityBase })
    }
}
