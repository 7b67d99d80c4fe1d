/*
 * Does the same loading for an interstitial ad: it fetches on the IO dispatcher, stores non-blank
 * text and hands it to handleResponse, and reports blank text as a failure.
 * HouseAdsInterstitialLoadAds wraps it as a suspend function object.
 */
package com.meltalix.housead

import com.dorroro.ads.R
import com.meltalix.housead.helper.HouseAdFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HouseAdsInterstitial.loadAdsBody() {
    val value = withContext(Dispatchers.IO) { HouseAdFetcher(jsonUrl) }
    if (value.trim().isNotEmpty()) {
        jsonRawResponse = value;
        handleResponse(value)
    } else {
        // The listener is read through the class name, so it is a single class-level listener
        // rather than one per instance.
        HouseAdsInterstitial.adListener?.onAdFailedToLoad(Exception(mContext.getString(R.string.error_null_response)))
    }
}

/** Loads the interstitial's ad from its link, in the loader's scope. */
internal class HouseAdsInterstitialLoadAds(private val interstitial: HouseAdsInterstitial, private val unused: Any?) : suspend () -> Unit {
    override suspend fun invoke() = interstitial.loadAdsBody()
}
