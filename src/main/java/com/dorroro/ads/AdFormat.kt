/*
 * Names the four kinds of ad that providers and requests refer to.
 */
package com.dorroro.ads

enum class AdFormat {
    BANNER,
    NATIVE,
    INTERSTITIAL,
    VIDEO_REWARD
}
