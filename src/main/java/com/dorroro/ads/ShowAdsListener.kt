package com.dorroro.ads

/** What happens to an ad a provider was asked to show. */
interface ShowAdsListener {
    fun onShown(adRequest: AdRequest)
    fun onShowFailed(adRequest: AdRequest, error: String)
    fun onAdClick(adRequest: AdRequest)
    fun onRewarded(adRequest: AdRequest)
}
