package com.dorroro.detail.ui

import android.view.View

class ShowRecommendListHandler(private val fragment: ShowDetailFragment) : (List<BaseModel>) -> Unit {
    override fun invoke(list: List<BaseModel>) {
        // The heading is hidden for an empty list, so no title sits above nothing.
        fragment.binding.recommendationsTitleText.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        fragment.recommendAdapter.submitList(list)
    }
}
