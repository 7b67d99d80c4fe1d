/*
 * Carries the format, plus an optional size and container view, for one ad load or show.
 */
package com.dorroro.ads

import android.util.Size
import android.view.ViewGroup

data class AdRequest(
    var adFormat: AdFormat,
    var addSize: Size? = null,
    var viewGroup: ViewGroup? = null
)
