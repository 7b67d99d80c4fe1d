package com.dorroro.detail.ui

class CreditRecommendListHandler(private val fragment: CreditDetailFragment) : (List<BaseModel>) -> Unit {
    override fun invoke(list: List<BaseModel>) {
        // Each emission replaces the adapter's whole list; an empty list clears it.
        fragment.recommendAdapter.submitList(list)
    }
}
