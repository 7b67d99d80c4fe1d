/*
 * Loads a house ad and hands it to a separate activity through the companion's loaded field.
 * Parsing an ad makes that instance the one to show, and the activity reads it in onCreate. Show
 * and close events go to the companion's adListener, which every instance shares.
 */
package com.meltalix.housead

import adlistener.AppLeaveListener
import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * The house ad on a screen of its own ([InterstitialActivity]). The listener is shared by all
 * instances, as the screen is.
 */
class HouseAdsInterstitial(adJson: String, activity: FragmentActivity) : HouseAdsBase(adJson, activity) {

    /**
     * Clears loaded when the creating activity is destroyed, but only if this instance is still
     * the loaded one, so a later load from another instance stays.
     */
    init {
        instanceCount++
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && loaded === this@HouseAdsInterstitial) loaded = null
        })
    }

    override val leaveListener: AppLeaveListener?
        get() = adListener

    override fun onAdParsed(ad: HouseAd) {
        loaded = this
    }

    /** Shows the last loaded interstitial; its button opens the link, the close button ends it. */
    class InterstitialActivity : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val interstitial = loaded
            val ad = interstitial?.ad
            // With nothing loaded, for example after the creating activity was destroyed, the
            // screen closes at once.
            if (interstitial == null || ad == null) {
                finish()
                return
            }
            val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
            layout.addView(Button(this).apply {
                setText(android.R.string.cancel)
                setOnClickListener { finish() }
            })
            // Opening the link also finishes the screen, and onDestroy then reports onAdClosed.
            layout.addView(interstitial.buildAdView(this, ad) {
                interstitial.openLink()
                finish()
            })
            setContentView(layout)
            adListener?.onAdShown()
        }

        override fun onDestroy() {
            super.onDestroy()
            // isFinishing is false when the system destroys the activity to recreate it, so
            // onAdClosed is reported only when the screen really closes.
            if (isFinishing) adListener?.onAdClosed()
        }
    }

    companion object {
        var instanceCount = 0
        var adListener: AppLeaveListener? = null
        private var loaded: HouseAdsInterstitial? = null

        @JvmStatic
        fun setLeaveListener(listener: AppLeaveListener?) {
            adListener = listener
        }
    }
}
