/*
 * Maps each recommendation to its entityBase and adds the result as a recommendation row on the
 * show browse fragment.
 */
package cloud.talrolor.sstream.tv.detail

import app.episode.RecommendationData

class ShowItemListCallback(private val fragment: ShowDetailFragment2) : (List<RecommendationData>) -> Unit {
    override fun invoke(list: List<RecommendationData>) {
        fragment.detailBrowseFragment.addRecommendationRow(list.map { it.entityBase })
    }
}
