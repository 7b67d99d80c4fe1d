package com.dorroro.ads

/** Outcome of one provider's attempt to load the ad of an [AdRequest]. */
interface LoadAdListener {
    fun onLoaded(adRequest: AdRequest)
    fun onLoadFailed(adRequest: AdRequest, error: String)
}
