/*
 * Base for each ad network: it holds the network's eCpm and per-format placement IDs, declares the
 * init, load and show contract, and limits how often each format may be requested.
 */
package com.dorroro.ads

abstract class AdProvider(val eCpm: Double, val placements: Map<AdFormat, String?>) {

    abstract fun init()
    abstract fun loadAds(adRequest: AdRequest, listener: LoadAdListener)
    abstract fun showAds(adRequest: AdRequest, listener: ShowAdsListener)
    abstract fun isInitialized(): Boolean

    var requestLimitMap : MutableMap<AdFormat, Long> = mutableMapOf()

    /**
     * The first call for a format passes. Later calls pass only if more than 60,000 ms have passed
     * since the last pass: t=0 true, t=30s false, t=61s true.
     */
    fun canRequestCall(addFormat: AdFormat) : Boolean{
        if (requestLimitMap[addFormat] == null){
            requestLimitMap[addFormat] = System.currentTimeMillis()
            return true
        }
        val lastRequestTime = requestLimitMap[addFormat] ?: 0L
        return if ( lastRequestTime > 0 && (System.currentTimeMillis() - lastRequestTime) > 60*1000){
            requestLimitMap[addFormat] = System.currentTimeMillis()
            true
        } else
            false
    }

}
