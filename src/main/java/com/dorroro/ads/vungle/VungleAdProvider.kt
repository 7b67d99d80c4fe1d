/*
 * Wraps the Vungle SDK as an AdProvider that loads and shows banner, MREC-sized native,
 * interstitial and rewarded ads, using placement IDs keyed by AdFormat. init starts the SDK with
 * this class as its InitCallback, and onSuccess and onError set the isInitialized flag that
 * loadAds checks before anything else. loadAds and showAds each look up the placement for the
 * request's format and branch on that format: banner-type formats go through Banners, full-screen
 * ones through Vungle.loadAd and Vungle.playAd. Load results, show success and show errors reach
 * the listener asynchronously, while other playback events are only logged, so the expected order
 * is init, then load, then show.
 */
package com.dorroro.ads.vungle

import android.content.Context
import com.dorroro.ads.AdFormat
import com.dorroro.ads.AdProvider
import com.dorroro.ads.AdRequest
import com.dorroro.ads.LoadAdListener
import com.dorroro.ads.ShowAdsListener
import com.vungle.warren.AdConfig
import com.vungle.warren.BannerAdConfig
import com.vungle.warren.Banners
import com.vungle.warren.InitCallback
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.vungle.warren.error.VungleException
import logging.AppLog

/**
 * The eCpm value and the placement map go to the AdProvider base class, and this class reads the
 * map through placements. The class itself is the InitCallback passed to Vungle.init, so the SDK
 * reports init results straight to it.
 */
class VungleAdProvider(
        val context: Context,
    private val appId: String,
    placements: Map<AdFormat, String>,
    eCpm: Double
) : AdProvider(eCpm, placements), InitCallback {

    /**
     * Starts false and is changed only by the SDK's init callbacks. A failed init sets it back to
     * false, so loads are refused until a later init succeeds.
     */
    private var isInitialized = false

    /**
     * Returns at once. The result arrives later through onSuccess or onError on this object, and
     * isInitialized stays false until then.
     */
    override fun init() {
        Vungle.init(appId, context, this)
    }

    override fun isInitialized() = isInitialized

    override fun loadAds(adRequest: AdRequest, listener: LoadAdListener) {
        // Guards run in this order: not initialized, then the base class's canRequestCall for the
        // format, then a missing or empty placement. Each one reports a reason to the listener and
        // returns without calling the SDK.
        if (!isInitialized) {
            listener.onLoadFailed(adRequest, "VungleAdProvider not init")
            return
        }
        // A false answer from canRequestCall is reported as a request-time limit for that format
        // name, for example "BANNER limit time request".
        if (!canRequestCall(adRequest.adFormat)) {
            listener.onLoadFailed(adRequest, "${adRequest.adFormat.name} limit time request")
            return
        }

        val placementID = placements[adRequest.adFormat]
        // For example, a NATIVE request whose map has no NATIVE entry, or an empty one, fails here
        // with "NATIVE not config". Past this check, the per-format lookups below find the same
        // non-empty ID.
        if (placementID.isNullOrEmpty()) {
            listener.onLoadFailed(adRequest, "${adRequest.adFormat.name} not config")
            return
        }

        // This when is a statement, so any AdFormat value not listed in the branches below matches
        // nothing and no listener method is called for it.
        when (adRequest.adFormat) {
            AdFormat.BANNER -> {
                //banner
                val placementID = placements[AdFormat.BANNER]
                if (!placementID.isNullOrEmpty()) {
                    // Uses the standard banner size. showAds builds the same config for BANNER, so
                    // the size used for loading matches the size used for showing.
                    val adConfig = BannerAdConfig()
                    adConfig.setAdSize(AdConfig.AdSize.BANNER)
                    // loadBanner caches the ad inside the SDK. showAds later fetches it with
                    // Banners.getBanner under the same placement ID and size.
                    Banners.loadBanner(placementID, adConfig, object : LoadAdCallback {
                        override fun onAdLoad(placementId: String?) {
                            listener.onLoaded(adRequest)
                        }

                        // The message joins the placement ID and the exception message, and either
                        // one may print as null.
                        override fun onError(placementId: String?, exception: VungleException?) {
                            listener.onLoadFailed(adRequest, "$placementId with error ${exception?.message}")
                        }
                    })
                } else {
                    listener.onLoadFailed(adRequest, "Banner ID $placementID not found")
                }
            }
            AdFormat.NATIVE -> {
                //native //mrec
                val placementID = placements[AdFormat.NATIVE]
                placementID?.let {
                    // Same flow as the banner branch, but sized VUNGLE_MREC, so NATIVE here loads
                    // a medium-rectangle banner. The d call on this config is repeated in the
                    // NATIVE branch of showAds.
                    val min = BannerAdConfig()
                    min.d()
                    min.setAdSize(AdConfig.AdSize.VUNGLE_MREC)
                    Banners.loadBanner(it, min, object : LoadAdCallback {
                        override fun onAdLoad(placementId: String?) {
                            listener.onLoaded(adRequest)
                        }

                        override fun onError(placementId: String?, exception: VungleException?) {
                            listener.onLoadFailed(adRequest, "$placementId with error ${exception?.message}")
                        }
                    })
                }
            }
            AdFormat.INTERSTITIAL -> {
                //inter
                val placementID = placements[AdFormat.INTERSTITIAL]
                placementID?.let {
                    // Full-screen ads are only loaded here. showAds plays them later with
                    // Vungle.playAd for the same placement.
                    Vungle.loadAd(placementID, object : LoadAdCallback {
                        override fun onAdLoad(placementId: String?) {
                            listener.onLoaded(adRequest)
                        }

                        override fun onError(placementId: String?, exception: VungleException?) {
                            listener.onLoadFailed(adRequest, "$placementId with error= ${exception?.message}")
                        }
                    })
                }
            }
            AdFormat.VIDEO_REWARD -> {
                //Reward
                val placementRewarded = placements[AdFormat.VIDEO_REWARD]
                placementRewarded?.let {
                    // Same flow as the interstitial branch; only the error message differs,
                    // starting with "onError".
                    Vungle.loadAd(placementRewarded, object : LoadAdCallback {
                        override fun onAdLoad(placementId: String?) {
                            listener.onLoaded(adRequest)
                        }

                        override fun onError(placementId: String?, exception: VungleException?) {
                            listener.onLoadFailed(adRequest, "onError $placementId ${exception?.message}")

                        }
                    })
                }
            }
        }
    }

    /**
     * Called by the SDK when an auto-cached placement has an ad ready. It only logs and notifies
     * no listener.
     */
    override fun onAutoCacheAdAvailable(placementId: String?) {
        AppLog.log("onAutoCacheAdAvailable $placementId")
    }

    /**
     * Logs the init failure and marks the provider uninitialized, which makes every following
     * loadAds fail with "VungleAdProvider not init".
     */
    override fun onError(exception: VungleException?) {
        AppLog.logger.logError(exception)
        isInitialized = false
    }

    /**
     * Init succeeded, so from now on loadAds passes its first guard.
     */
    override fun onSuccess() {
        AppLog.log("onSuccess")
        isInitialized = true
    }

    /**
     * Unlike loadAds, this method makes no initialization or request-limit check; only a missing
     * or empty placement stops the call here.
     */
    override fun showAds(adRequest: AdRequest, listener: ShowAdsListener) {
        val placementID = placements[adRequest.adFormat]
        if (placementID.isNullOrEmpty()) {
            listener.onShowFailed(adRequest, "${adRequest.adFormat.name} not config")
            return
        }

        when (adRequest.adFormat) {
            AdFormat.BANNER -> {
                //Banner
                val placementID = placements[AdFormat.BANNER]
                placementID?.let {
                    val adConfig = BannerAdConfig()
                    adConfig.setAdSize(AdConfig.AdSize.BANNER)
                    // getBanner returns a view built from the ad cached by loadBanner, or null.
                    // The callback reports playback events for that view.
                    val view = Banners.getBanner(placementID, adConfig, object : PlayAdCallback {
                        override fun onAdRewarded(placementId: String?) {
                            AppLog.log("onAdRewarded placementID=$placementID")
                        }

                        override fun onAdViewed(placementId: String?) {
                            // onAdViewed, not onAdStart, is what reports a successful show to the
                            // listener; the other events are only logged.
                            listener.onShown(adRequest)
                        }

                        // Both onAdEnd overloads are implemented, and each only logs.
                        override fun onAdEnd(placementId: String?, completed: Boolean, isCTAClicked: Boolean) {
                            AppLog.log("onAdEnd placementID=$placementId")
                        }

                        override fun onAdEnd(placementId: String?) {
                            AppLog.log("onAdEnd placementID=$placementID")
                        }

                        override fun onAdLeftApplication(placementId: String?) {
                            AppLog.log("onAdLeftApplication placementID=$placementID")
                        }

                        override fun onError(placementId: String?, exception: VungleException?) {
                            // Playback errors reach the listener here, separately from the attach
                            // check below, which reports a missing view or viewGroup.
                            listener.onShowFailed(adRequest, "$placementId with error ${exception?.message}")
                        }

                        override fun onAdStart(placementId: String?) {
                            AppLog.log("onAdStart placementID=$placementID")
                        }

                        override fun creativeId(creativeId: String?) {
                            AppLog.log("creativeId placementID=$placementID")
                        }

                        override fun onAdClick(placementId: String?) {
                            AppLog.log("onAdClick placementID=$placementID")
                        }
                    })
                    // The view is attached only when both the banner view and the request's
                    // viewGroup exist. Otherwise the event is logged and reported to the
                    // listener through onShowFailed.
                    if(view!=null&&adRequest.viewGroup!=null){
                        adRequest.viewGroup?.addView(view)
                    }else{
                        AppLog.logger.logFormat("Can add banner to viewgroup")
                        listener.onShowFailed(adRequest, "Can add banner to viewgroup")
                    }
                }
            }
            AdFormat.NATIVE -> {
                //Mrec
                val placementID = placements[AdFormat.NATIVE]
                placementID?.let {
                    val min = BannerAdConfig()
                    min.d()
                    min.setAdSize(AdConfig.AdSize.VUNGLE_MREC)
                    // Same as the banner case, but with the MREC config used in loadAds, so the
                    // requested size matches the loaded ad.
                    val view = Banners.getBanner(placementID, min, object : PlayAdCallback {
                        override fun onAdRewarded(placementId: String?) {
                            AppLog.log("onAdRewarded placementID=$placementId")
                        }

                        override fun onAdViewed(placementId: String?) {
                            listener.onShown(adRequest)
                        }

                        override fun onAdEnd(placementId: String?) {
                            AppLog.log("onAdEnd placementID=$placementId")
                        }

                        override fun onAdEnd(placementId: String?, completed: Boolean, isCTAClicked: Boolean) {
                            AppLog.log("onAdEnd placementID=$placementId")
                        }

                        override fun onAdLeftApplication(placementId: String?) {
                            AppLog.log("onAdLeftApplication placementID=$placementId")
                        }

                        override fun onError(placementId: String?, exception: VungleException?) {
                            listener.onShowFailed(adRequest, "$placementId with error ${exception?.message}")
                        }

                        override fun onAdStart(placementId: String?) {
                            AppLog.log("onAdStart placementID=$placementId")
                        }

                        override fun creativeId(creativeId: String?) {
                            AppLog.log("creativeId placementID=$creativeId")
                        }

                        override fun onAdClick(placementId: String?) {
                            AppLog.log("onAdClick placementID=$placementId")
                        }
                    })

                    // Same rule as for banners: with no view or no viewGroup, nothing is attached
                    // and the listener is told through onShowFailed.
                    if(view!=null&&adRequest.viewGroup!=null){
                        adRequest.viewGroup?.addView(view)
                    }else{
                        AppLog.logger.logFormat("Can add banner to viewgroup")
                        listener.onShowFailed(adRequest, "Can add banner to viewgroup")
                    }
                }
            }
            AdFormat.INTERSTITIAL -> {
                //Inter
                val adConfig = AdConfig()
                adConfig.g()
                adConfig.d()
                val placementID = placements[AdFormat.INTERSTITIAL]
                placementID?.let {
                    // playAd shows the previously loaded ad full screen. Success reaches the
                    // listener through onAdViewed and failure through onError.
                    Vungle.playAd(placementID, adConfig, object : PlayAdCallback {
                        override fun onAdRewarded(placementId: String?) {
                            AppLog.log("onAdRewarded placementID=$placementId")
                        }

                        override fun onAdViewed(placementId: String?) {
                            listener.onShown(adRequest)
                        }

                        override fun onAdEnd(placementId: String?) {
                            AppLog.log("onAdEnd placementID=$placementId")
                        }

                        override fun onAdEnd(
                            placementId: String?,
                            completed: Boolean,
                            isCTAClicked: Boolean
                        ) {
                            AppLog.log("onAdEnd placementID=$placementId")
                        }

                        override fun onAdLeftApplication(placementId: String?) {
                            AppLog.log("onAdLeftApplication placementID=$placementId")
                        }

                        override fun onError(placementId: String?, exception: VungleException?) {
                            listener.onShowFailed(adRequest, "$placementId with error ${exception?.message}")
                        }

                        override fun onAdStart(placementId: String?) {
                            AppLog.log("onAdStart placementID=$placementId")
                        }

                        override fun creativeId(creativeId: String?) {
                            AppLog.log("creativeId placementID=$creativeId")
                        }

                        override fun onAdClick(placementId: String?) {
                            AppLog.log("onAdClick placementID=$placementId")
                        }
                    })
                } ?: run {
                    // Runs when the interstitial placement lookup yields null, and reports the
                    // format as not configured.
                    listener.onShowFailed(adRequest, "${adRequest.adFormat.name} not config yet")
                }
            }
            AdFormat.VIDEO_REWARD -> {
                //Reward
                val placementID = placements[AdFormat.VIDEO_REWARD]
                placementID?.let {
                    // Unlike the interstitial config, only the d call is made on this one before
                    // it is passed to playAd.
                    val adConfig = AdConfig()
                    adConfig.d()
                    Vungle.playAd(it, adConfig, object : PlayAdCallback {
                        // The reward event is only logged, and ShowAdsListener is not told of it.
                        override fun onAdRewarded(placementId: String?) {
                            AppLog.log("onAdRewarded placementID=$placementId")
                        }

                        // As for the other formats, reaching onAdViewed is what counts as a
                        // successful show.
                        override fun onAdViewed(placementId: String?) {
                            listener.onShown(adRequest)
                        }

                        override fun onAdEnd(placementId: String?) {
                            AppLog.log("onAdEnd placementID=$placementId")
                        }

                        override fun onAdEnd(
                            placementId: String?,
                            completed: Boolean,
                            isCTAClicked: Boolean
                        ) {
                            AppLog.log("onAdEnd placementID=$placementId")
                        }

                        override fun onAdLeftApplication(placementId: String?) {
                            AppLog.log("onAdLeftApplication placementID=$placementId")
                        }

                        override fun onError(placementId: String?, exception: VungleException?) {
                            // Playback errors for the rewarded placement are passed to the
                            // listener with the placement ID and the exception message, either of
                            // which may print as null.
                            listener.onShowFailed(adRequest, "$placementId with error ${exception?.message}")
                        }

                        override fun onAdStart(placementId: String?) {
                            AppLog.log("onAdStart placementID=$placementId")
                        }

                        override fun creativeId(creativeId: String?) {
                            AppLog.log("creativeId placementID=$creativeId")
                        }

                        override fun onAdClick(placementId: String?) {
                            AppLog.log("onAdClick placementID=$placementId")
                        }
                    })
                }
            }
        }
    }


}
