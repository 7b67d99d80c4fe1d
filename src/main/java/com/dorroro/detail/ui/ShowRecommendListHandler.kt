/*
 * Submits recommendations to the show screen's adapter and shows their title only when the list
 * has at least one item.
 */
package com.dorroro.detail.ui

import android.view.View
import app.episode.RecommendationData

class ShowRecommendListHandler(private val fragment: ShowDetailFragment) : (List<RecommendationData>) -> Unit {
    override fun invoke(list: List<RecommendationData>) {
        fragment.binding.recommendationsTitleText.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        fragment.recommendAdapter.submitList(list)
    }
}
