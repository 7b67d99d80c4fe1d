/*
 * Hands each recommendation list straight to the credit detail screen's recommendation adapter,
 * with no filtering and no special handling for an empty list.
 */
package com.dorroro.detail.ui

import app.episode.RecommendationData

class CreditRecommendListHandler(private val fragment: CreditDetailFragment) : (List<RecommendationData>) -> Unit {
    override fun invoke(list: List<RecommendationData>) {
        fragment.recommendAdapter.submitList(list)
    }
}
