/*
 * Turns a parsed house ad into an AlertDialog that is built once the ad is parsed and sized each
 * time it is shown; showing it is left to the caller through dialog. Cancelable and fullscreen are
 * read when the dialog is built, so they must be set before the ad is parsed.
 */
package com.meltalix.housead

import adlistener.AppLeaveListener
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

/**
 * The house ad in a dialog over the screen; [width] and [height] are percents of the screen.
 */
class HouseAdsDialog(adJson: String, activity: FragmentActivity) : HouseAdsBase(adJson, activity) {

    /**
     * Read on each show: width 80 on a screen 1080 pixels wide gives 1080 * 80 / 100 = 864 pixels.
     */
    var width = 100
    var height = 100
    var listener: AppLeaveListener? = null
    val adListener: AppLeaveListener?
        get() = listener
    override val leaveListener: AppLeaveListener?
        get() = listener

    var dialog: AlertDialog? = null
        private set
    private var cancelable = true
    private var fullscreen = false

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun setFullscreen(fullscreen: Boolean) {
        this.fullscreen = fullscreen
    }

    override fun onAdParsed(ad: HouseAd) {
        val builder = if (fullscreen) {
            AlertDialog.Builder(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        } else {
            AlertDialog.Builder(context)
        }
        val created = builder
            .setView(buildAdView(context, ad) {
                // Dismissing runs the dismiss listener, so a click reports onAdClosed as well as
                // whatever openLink reports.
                dialog?.dismiss()
                openLink()
            })
            .setCancelable(cancelable)
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener { listener?.onAdClosed() }
            .create()
        // Sizing happens in the show listener, so width and height changed after parsing still
        // apply.
        created.setOnShowListener {
            val metrics = context.resources.displayMetrics
            created.window?.setLayout(metrics.widthPixels * width / 100, metrics.heightPixels * height / 100)
            listener?.onAdShown()
        }
        dialog = created
    }
}
