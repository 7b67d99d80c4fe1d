/*
 * Serves the app's own house ads. init fetches an ad JSON string through GetHouseAd on an IO
 * coroutine tied to the activity's lifecycle, and isInitialized, loadAds and showAds all require
 * that string to be non-empty. For interstitials, loadAds builds a HouseAdsInterstitial, registers
 * a leave listener on the HouseAdsInterstitial class that caches it on success, and starts
 * loading. showAds registers its own listener the same way to report onShown, then launches the
 * interstitial activity. showDialog separately builds and caches a dialog ad that shows itself
 * once loaded.
 */
package com.dorroro.ads.houseAd

import adlistener.AppLeaveListener
import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.domain.usecases.app.GetHouseAd
import com.dorroro.ads.AdFormat
import com.dorroro.ads.AdProvider
import com.dorroro.ads.AdRequest
import com.dorroro.ads.LoadAdListener
import com.dorroro.ads.R
import com.dorroro.ads.ShowAdsListener
import com.meltalix.housead.HouseAdsDialog
import com.meltalix.housead.HouseAdsDialogLoadAds
import com.meltalix.housead.HouseAdsInterstitial
import com.meltalix.housead.HouseAdsInterstitialLoadAds
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HouseAdProvider(
    val context: Activity,
    val loadHouseAd: GetHouseAd,
    val activity: FragmentActivity,
    eCpm: Double
) : AdProvider(eCpm, emptyMap()) {

    /**
     * Assigned from init's coroutine only when the use case returns non-null. Until then every
     * load and show fails with "HouseAdJson not found".
     */
    var adJson: String? = null

    /**
     * Cached only inside the dialog's onAdLoaded, and showDialog reuses it after that.
     */
    var houseAdsDialog: HouseAdsDialog? = null
    /**
     * Set when the interstitial built in loadAds reports onAdLoaded, and cleared when it reports a
     * load failure.
     */
    var houseAdsInterstitial: HouseAdsInterstitial? = null

    /**
     * The fetch runs in the background, so init returns before adJson is filled. The coroutine is
     * cancelled with the activity's lifecycle.
     */
    override fun init() {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val adJson: String? = loadHouseAd()
            adJson?.let {

                this@HouseAdProvider.adJson = adJson

            }
        }
    }

    /**
     * Readiness means a non-empty ad JSON has arrived from the use case.
     */
    override fun isInitialized(): Boolean {
        return !adJson.isNullOrEmpty()
    }

    override fun loadAds(adRequest: AdRequest, listener: LoadAdListener) {


        // Same guard as isInitialized; loading cannot start without the JSON.
        if (adJson.isNullOrEmpty()) {

            listener.onLoadFailed(adRequest, "HouseAdJson not found")
            return
        }

        when (adRequest.adFormat) {

            AdFormat.BANNER -> {

                listener.onLoadFailed(adRequest, "HouseAdBanner not found")

            }

            AdFormat.NATIVE -> {
                listener.onLoadFailed(adRequest, "HouseAdNative not found")
            }

            AdFormat.INTERSTITIAL -> {

                val intertisialCount = HouseAdsInterstitial.instanceCount

                // The non-null assertion relies on the emptiness check at the top of loadAds.
                val interstitial = HouseAdsInterstitial(adJson!!, activity)

                // The listener is registered on the HouseAdsInterstitial class rather than the
                // instance. It decides whether this interstitial is cached and which
                // LoadAdListener call is made.
                HouseAdsInterstitial.setLeaveListener(object : AppLeaveListener {
                    override fun onAdLoaded() {
                        houseAdsInterstitial = interstitial
                        listener.onLoaded(adRequest)
                    }

                    override fun onAdFailedToLoad(e: Exception) {
                        houseAdsInterstitial = null
                        listener.onLoadFailed(adRequest, e.toString())
                    }

                    override fun onAdClosed() {

                    }

                    override fun onAdShown() {

                    }

                    override fun onApplicationLeft() {

                    }


                })

                // Load path, traced: a non-local ad with blank JSON throws
                // IllegalArgumentException out of loadAds. A non-local ad with an empty url
                // launches HouseAdsInterstitialLoadAds, and one with a url loads that url. A local
                // ad loads getLocalUrl.
                if (!interstitial.isLocal) {
                    if (interstitial.getAdJson().trim().isEmpty()) {
                        throw  IllegalArgumentException(interstitial.context.getString(R.string.error_url_blank))

                    } else {
                        if (interstitial.url.isEmpty()) {
                            interstitial.launchInScope(HouseAdsInterstitialLoadAds(interstitial, null))
                        } else {
                            interstitial.loadUrl(interstitial.url)
                        }
                    }
                } else {
                    interstitial.loadUrl(interstitial.getLocalUrl())
                }

            }

            AdFormat.VIDEO_REWARD -> {
            }

            else -> {


            }
        }
    }

    /**
     * Like loadAds, it fails at once while adJson is null or empty.
     */
    override fun showAds(adRequest: AdRequest, listener: ShowAdsListener) {

        if (adJson.isNullOrEmpty()) {

            listener.onShowFailed(adRequest, "HouseAdJson not found")
            return
        }

        when (adRequest.adFormat) {

            AdFormat.BANNER -> {
                listener.onShowFailed(adRequest, "HouseAdDialog not found")
            }

            AdFormat.NATIVE -> {
                listener.onShowFailed(adRequest, "HouseAdDialog not found")
            }

            AdFormat.INTERSTITIAL -> {

                // Only an interstitial cached by a successful load can be shown; otherwise control
                // falls to the failure below.
                houseAdsInterstitial?.let {
                    // This registration takes the place of the load-time listener in showAds, and
                    // onShown is reported only when the ad signals onAdShown.
                    HouseAdsInterstitial.setLeaveListener(object : AppLeaveListener {

                        override fun onAdLoaded() {

                        }

                        override fun onAdFailedToLoad(e: Exception) {

                        }

                        override fun onAdClosed() {

                        }

                        override fun onAdShown() {

                            listener.onShown(adRequest)

                        }

                        override fun onApplicationLeft() {

                        }


                    })

                    // The interstitial is shown by starting InterstitialActivity from the
                    // interstitial's own context. overridePendingTransition(0, 0) turns off the
                    // transition animation only when that context is an AppCompatActivity.
                    houseAdsInterstitial?.let { houseAdsInter ->
                        val ctx = houseAdsInter.context
                        val i = Intent(ctx, HouseAdsInterstitial.InterstitialActivity::class.java)
                        ctx.startActivity(i)
                        if (ctx is AppCompatActivity) ctx.overridePendingTransition(0, 0)
                    }
                    return
                }

                // Reached when no interstitial load has succeeded, or when the last one failed.
                listener.onShowFailed(adRequest, "HouseAd Intertisial didn't loaded")
            }

            AdFormat.VIDEO_REWARD -> {
                listener.onShowFailed(adRequest, "HouseAd VIDEO didn't loaded")
            }

            else -> {}
        }
    }

    /**
     * Requires adJson to be non-null, because the assertion below throws otherwise. The field is
     * set only in onAdLoaded, so until a load completes each call builds and loads a new dialog.
     */
    fun showDialog() {
        if (houseAdsDialog == null) {
            val postId = adJson!!
            // This local shadows the field, and the field is assigned only once loading succeeds.
            val houseAdsDialog =
                HouseAdsDialog(postId, activity)


            //default width and height
            houseAdsDialog.width = 100
            houseAdsDialog.height = 100
            // The dialog is not cancelable, and it is sized at 100 by 100 in non-fullscreen mode.
            houseAdsDialog.setCancelable(false)
            houseAdsDialog.listener = object : AppLeaveListener {
                override fun onAdLoaded() {
                    // Caching happens here, so later calls take the branch that just reshows the
                    // cached dialog.
                    this@HouseAdProvider.houseAdsDialog = houseAdsDialog
                    this@HouseAdProvider.houseAdsDialog?.dialog?.show()
                }

                override fun onAdFailedToLoad(e: java.lang.Exception) {}
                override fun onAdClosed() {}
                override fun onAdShown() {}
                override fun onApplicationLeft() {}
            }
            houseAdsDialog.setFullscreen(false)

            // Same load path as the interstitial: blank non-local JSON throws
            // IllegalArgumentException, an empty url runs HouseAdsDialogLoadAds, a set url is
            // loaded, and a local ad uses getLocalUrl.
            if (!houseAdsDialog.isLocal) {
                if (houseAdsDialog.getAdJson().trim().isEmpty()) {
                    throw  IllegalArgumentException(houseAdsDialog.context.getString(R.string.error_url_blank))

                } else {
                    if (houseAdsDialog.url.isEmpty()) {
                        houseAdsDialog.launchInScope(HouseAdsDialogLoadAds(houseAdsDialog, null))
                    } else {
                        houseAdsDialog.loadUrl(houseAdsDialog.url)
                    }
                }
            } else {
                houseAdsDialog.loadUrl(houseAdsDialog.getLocalUrl())
            }


        } else {
            // Reshows the dialog that already loaded, without fetching it again.
            houseAdsDialog!!.dialog?.show()
        }
    }

}
