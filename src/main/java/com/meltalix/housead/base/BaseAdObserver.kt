package com.meltalix.housead.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.AdLoader
import com.meltalix.housead.HouseAdsDialog

/** Closes a house-ad dialog still open when its activity is destroyed. */
class BaseAdObserver(private val adLoader: AdLoader) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        (adLoader as? HouseAdsDialog)?.dialog?.dismiss()
    }
}
