/*
 * Connects the Unity Ads SDK to the app's AdProvider contract. init starts the SDK asynchronously
 * and records the outcome in a flag. loadAds checks that flag, the base class's request limit and
 * the configured placement before asking the SDK to load. showAds plays what was loaded, and only
 * interstitials reach the SDK; banner, rewarded video and native requests get an immediate failure
 * callback. The loaded interstitial placement is state shared by both paths: a successful load
 * stores it and a show consumes it, so the expected order is init, loadAds, then showAds.
 */
package com.dorroro.ads.unity

import android.app.Activity
import com.dorroro.ads.AdFormat
import com.dorroro.ads.AdProvider
import com.dorroro.ads.AdRequest
import com.dorroro.ads.LoadAdListener
import com.dorroro.ads.ShowAdsListener
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import logging.AppLog

/**
 * The eCpm value and the format-to-placement map go to AdProvider, and placements is read back
 * from it here to find the Unity placement id for each format.
 */
class UnityAdProvider(
    val context: Activity,
    private val unityGameID : String,
    placements: Map<AdFormat, String>,
    eCpm: Double,
) : AdProvider(eCpm, placements) {

    private val requests: Map<AdRequest, LoadAdListener> = emptyMap()
    /**
     * Stays false until the SDK calls back with success, so any loadAds call made before then
     * fails at once.
     */
    private var initialized = false
    /**
     * Holds the placement id of an interstitial that is ready to play; it is set by a successful
     * load and cleared by a failed load or when a show starts.
     */
    private var loadedIntertisial: String? = null

    override fun init() {
        // The false argument is the SDK's test-mode flag; the result arrives later through the
        // listener, not on return.
        UnityAds.initialize(
            context.applicationContext,
            unityGameID,
            false,
            object : IUnityAdsInitializationListener {
                override fun onInitializationComplete() {
                    initialized = true
                }

                override fun onInitializationFailed(
                    p0: UnityAds.UnityAdsInitializationError?,
                    p1: String?
                ) {
                    initialized = false
                }

            }
        )
    }

    override fun isInitialized(): Boolean {
        return initialized
    }

    override fun loadAds(adRequest: AdRequest, listener: LoadAdListener) {
        // The checks run in a fixed order: initialization, then the base class's request limit,
        // then placement configuration.
        if (!initialized) {
            listener.onLoadFailed(adRequest, "UnityAdProvider not init")
            return
        }

        if (!canRequestCall(adRequest.adFormat)) {
            listener.onLoadFailed(adRequest, "${adRequest.adFormat.name} limit time request")
            return
        }

        // A null or empty placement counts as not configured, and because let is inline the return
        // leaves loadAds itself.
        placements[adRequest.adFormat].let {
            if (it.isNullOrEmpty()) {
                listener.onLoadFailed(adRequest, "${adRequest.adFormat.name} not config")
                return
            }
        }

        when (adRequest.adFormat) {
            AdFormat.BANNER -> {
                listener.onLoadFailed(adRequest, "BANNER not implemented")

            }

            AdFormat.INTERSTITIAL -> {
                UnityAds.load(
                    placements[AdFormat.INTERSTITIAL],
                    object : IUnityAdsLoadListener {
                        override fun onUnityAdsAdLoaded(placementId: String?) {
                            // The id the SDK reports is stored, and showAds later passes that same
                            // id back to UnityAds.show.
                            loadedIntertisial = placementId
                            listener.onLoaded(adRequest)
                        }

                        override fun onUnityAdsFailedToLoad(
                            placementId: String?,
                            error: UnityAds.UnityAdsLoadError?,
                            message: String?
                        ) {
                            loadedIntertisial = null
                            listener.onLoadFailed(adRequest, "$placementId ${error?.name} ${message}")
                        }
                    }
                )
            }

            AdFormat.VIDEO_REWARD -> {
                listener.onLoadFailed(adRequest, "VIDEO_REWARD not implemented")
            }

            AdFormat.NATIVE -> {
                listener.onLoadFailed(adRequest, "NATIVE not implemented")
            }
        }
    }

    override fun showAds(adRequest: AdRequest, listener: ShowAdsListener) {
        // Unlike loadAds, showing checks only the placement configuration and not the
        // initialization flag or the request limit.
        placements[adRequest.adFormat].let {
            if (it.isNullOrEmpty()) {
                listener.onShowFailed(adRequest, "${adRequest.adFormat.name} not config")
                return
            }
        }

        when (adRequest.adFormat) {
            AdFormat.BANNER -> {
                listener.onShowFailed(adRequest, "BANNER not implemented")
            }

            AdFormat.INTERSTITIAL -> {
                if (loadedIntertisial == null) {
                    listener.onShowFailed(adRequest, "Intertisial not loaded")
                } else {
                    loadedIntertisial?.let {
                        // The id is cleared before show is called, so a second showAds fails with
                        // "not loaded" until another load succeeds, even if this show fails.
                        loadedIntertisial = null
                        val unityAdsShowOptions = UnityAdsShowOptions()
                        UnityAds.show(context, it, unityAdsShowOptions, object: IUnityAdsShowListener {
                            override fun onUnityAdsShowClick(placementId: String?) {
                                listener.onAdClick(adRequest)
                            }

                            override fun onUnityAdsShowComplete(
                                placementId: String?,
                                state: UnityAds.UnityAdsShowCompletionState?
                            ) {
                                // Completion is only logged, and the caller's listener gets no
                                // callback for it.
                                AppLog.log("${placementId} ${state?.name}")
                            }

                            override fun onUnityAdsShowFailure(
                                placementId: String?,
                                error: UnityAds.UnityAdsShowError?,
                                message: String?
                            ) {
                                listener.onShowFailed(adRequest,"$placementId ${error?.name} ${message}")
                            }

                            override fun onUnityAdsShowStart(placementId: String?) {
                                // onShown fires when playback starts, not when the ad finishes.
                                listener.onShown(adRequest)
                            }

                        })
                    }
                }
            }

            AdFormat.VIDEO_REWARD -> {
                listener.onShowFailed(adRequest, "VIDEO_REWARD not implemented")
            }

            AdFormat.NATIVE -> {
                listener.onShowFailed(adRequest, "NATIVE not implemented")
            }
        }
    }
}
