/*
 * Connects Google Mobile Ads to the AdProvider contract. init starts the SDK, and its completion
 * callback sets isInitialized. loadAds then requests a banner or interstitial and reports the
 * result through LoadAdListener. The loaded ad is cached in addViewBanner or mInterstitialAd, so
 * showAds succeeds only for a format whose load has already reported onLoaded. Native and rewarded
 * formats fail straight away on both paths. loadAds must wait for init's callback, because before
 * it every request fails with "AdmobProvider not init".
 */
package com.dorroro.ads.admob

import android.app.Activity
import android.view.ViewGroup
import com.dorroro.ads.AdFormat
import com.dorroro.ads.AdProvider
import com.dorroro.ads.AdRequest
import com.dorroro.ads.LoadAdListener
import com.dorroro.ads.ShowAdsListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import logging.AppLog

class AdmobProvider(
    val context: Activity, val appID: String, placements: Map<AdFormat, String?>, eCpm: Double
) : AdProvider(eCpm, placements) {
    /**
     * Counts banner load attempts and is used only in the log line.
     */
    private var loadAdsCounter = 0
    /**
     * Only the MobileAds.initialize callback sets this, so it stays false until the SDK finishes
     * starting.
     */
    private var isInitialized = false
    /**
     * Holds a banner only after its onAdLoaded fires. A banner load resets it to null first, so
     * showAds reports "BANNER not load" while a new banner is still loading.
     */
    private var addViewBanner: AdView? = null
    private var addViewNative: AdView? = null

    /**
     * Set when an interstitial load succeeds. It is cleared on load failure, show failure or
     * dismissal, so a new load is needed before the next show.
     */
    private var mInterstitialAd: InterstitialAd? = null

    /**
     * Returns before the SDK is ready, and readiness is only visible later through isInitialized.
     */
    override fun init() {

        MobileAds.initialize(context) {
            isInitialized = true
        }
    }


    override fun isInitialized(): Boolean {
        return isInitialized
    }


    /**
     * The guards run in order: initialization, then the base-class canRequestCall for the format.
     * Each rejection calls onLoadFailed and returns without starting a request.
     */
    override fun loadAds(adRequest: AdRequest, listener: LoadAdListener) {

        if (!isInitialized) {

            listener.onLoadFailed(adRequest, "AdmobProvider not init")
            return
        }
        if (!canRequestCall(adRequest.adFormat)) {
            listener.onLoadFailed(adRequest, "${adRequest.adFormat.name} limit time request")
            return
        }

        AppLog.log("Begin load admob")

        when (adRequest.adFormat) {

            AdFormat.BANNER -> {
                // Clearing the old banner first keeps showAds from attaching it while a
                // replacement is pending.
                addViewBanner = null
                loadAdsCounter++
                AppLog.log("Load ads $loadAdsCounter")

                val request =
                    com.google.android.gms.ads.AdRequest.Builder().build()

                // A fresh AdView is built for each load with the fixed BANNER size, using the
                // banner placement as its unit id.
                val adView = AdView(context)
                adView.setAdSize(AdSize.BANNER)
                adView.adUnitId = placements[AdFormat.BANNER].toString()

                adView.loadAd(request)
                adView.adListener = object : AdListener() {

                    // The view is published to addViewBanner only here, so showAds never attaches
                    // a banner that failed to load.
                    override fun onAdLoaded() {
                        addViewBanner = adView
                        listener.onLoaded(adRequest)
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        listener.onLoadFailed(adRequest, "Admob Banner with error ${adError.message}")
                    }

                    override fun onAdOpened() {
                    }

                    override fun onAdClicked() {
                    }

                    override fun onAdClosed() {
                    }

                    override fun onAdImpression() {
                    }
                }

            }

            AdFormat.NATIVE -> {
                listener.onLoadFailed(adRequest, "NATIVE not implemented")
            }

            AdFormat.INTERSTITIAL -> {

                val adUnitId = placements[AdFormat.INTERSTITIAL]

                // With no interstitial placement configured, nothing is requested and the listener
                // gets onLoadFailed at once.
                adUnitId?.let {

                    val request =
                        com.google.android.gms.ads.AdRequest.Builder().build()

                    // The result arrives asynchronously through the callback; loadAds itself
                    // returns right after starting the request.
                    InterstitialAd.load(context,
                        adUnitId,
                        request,
                        object : InterstitialAdLoadCallback() {
                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                // Handle the error.
                                listener.onLoadFailed(adRequest,
                                    "${AdFormat.INTERSTITIAL.toString()} with error ${adError.message}")
                                // Dropping any earlier interstitial makes showAds fail instead of
                                // showing a stale ad.
                                mInterstitialAd = null
                            }

                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                mInterstitialAd = interstitialAd
                                listener.onLoaded(adRequest)
                            }
                        })
                } ?: listener.onLoadFailed(adRequest, "${AdFormat.INTERSTITIAL.toString()} placement not configured")

            }

            AdFormat.VIDEO_REWARD -> {
                listener.onLoadFailed(adRequest, "VIDEO_REWARD not implemented")
            }
        }
    }

    /**
     * showAds does no init check and relies only on what loadAds cached for the requested format.
     */
    override fun showAds(adRequest: AdRequest, listener: ShowAdsListener) {


        when (adRequest.adFormat) {

            AdFormat.BANNER -> {

                // With no cached banner the let block is skipped, and control falls through to the
                // "BANNER not load" failure.
                addViewBanner?.let {
                    // This return exits showAds itself, so the attach and onShown steps below are
                    // skipped.
                    adRequest.viewGroup ?: run {
                        listener.onShowFailed(adRequest, "BANNER container is null")
                        return
                    }
                    // A View can have only one parent, and addView throws if it already has one,
                    // so it is detached first. Only the banner is removed from the previous
                    // container.
                    if (it.parent == null) {
                        adRequest.viewGroup?.addView(addViewBanner)
                    } else {
                        (it.parent as ViewGroup).removeView(it)
                        adRequest.viewGroup?.addView(addViewBanner)
                    }

                    // onShown is reported right after attaching; a null adRequest.viewGroup is
                    // reported as a show failure above.
                    listener.onShown(adRequest)
                    return
                }

                listener.onShowFailed(adRequest, "BANNER not load")
            }

            AdFormat.NATIVE -> {
                listener.onShowFailed(adRequest, "NATIVE not implemented")
            }

            AdFormat.INTERSTITIAL -> {

                // Without a loaded interstitial, control reaches the show-failure call below.
                mInterstitialAd?.let {
                    mInterstitialAd?.show(context)
                    mInterstitialAd?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                // Called when fullscreen content failed to show.
                                listener.onShowFailed(adRequest,
                                    "${AdFormat.INTERSTITIAL.toString()} with error ${adError.message}")

                                // A failed show drops the ad, so the caller has to load again.
                                mInterstitialAd = null
                            }

                            override fun onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                listener.onShown(adRequest)

                            }

                            // After dismissal the ad is cleared, and the next show fails until
                            // another load succeeds.
                            override fun onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.

                                mInterstitialAd = null

                            }

                            override fun onAdClicked() {
                                // Called when a click is recorded for an ad.
                            }

                            override fun onAdImpression() {
                            }
                        }
                    return
                }

                // Reached only when no interstitial is cached.
                listener.onShowFailed(adRequest, "${AdFormat.INTERSTITIAL.toString()} is null}")
            }

            AdFormat.VIDEO_REWARD -> {
                listener.onShowFailed(adRequest, "VIDEO_REWARD not implemented")
            }

            else -> {}
        }
    }


}
