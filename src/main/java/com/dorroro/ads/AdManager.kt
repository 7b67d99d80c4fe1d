/*
 * Builds an ordered list of ad networks from a JSON config and runs a waterfall over it to load
 * and show ads. init starts the consent flow first. It then turns the stored config, or the
 * bundled one, into at most one provider per known network, sorts them by eCpm and initializes
 * each. loadAds and showAds start at the top provider and move to the next index when a provider
 * reports failure through its listener. Nothing loads or shows until init sets isInitialized.
 */
package com.dorroro.ads

import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import com.domain.network.api.sstream.model.AdConfig
import com.domain.usecases.app.GetHouseAd
import com.dorroro.ads.adcolony.AdColonyProvider
import com.dorroro.ads.admob.AdmobProvider
import com.dorroro.ads.houseAd.HouseAdProvider
import com.dorroro.ads.unity.UnityAdProvider
import com.dorroro.ads.vungle.VungleAdProvider
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import logging.AppLog
import java.io.IOException
import java.lang.reflect.Type

class AdManager(
    val sharedPreferences: SharedPreferences,
    val loadHouseAd: GetHouseAd
) {

    /**
     * Both are set only in init and loadForm. loadForm reads consentInformation, so init must run
     * before it.
     */
    private lateinit var consentForm: ConsentForm
    private lateinit var consentInformation: ConsentInformation

    var isInitialized = false
    var adProviders: MutableList<AdProvider> = mutableListOf()
    /**
     * Hash of the last applied config string, which init uses to skip rebuilding when the config
     * is unchanged.
     */
    private var lastJsonConfigHash = 0

    @Throws(IOException::class)
    fun init(activityContext: FragmentActivity) {

        // Set tag for underage of consent. false means users are not under age.
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        // Requesting an update consent information
        consentInformation = UserMessagingPlatform.getConsentInformation(activityContext)
        // The success callback runs later, so provider setup below does not wait for consent, and
        // a failed update is ignored.
        consentInformation.requestConsentInfoUpdate(activityContext, params, {
            if (consentInformation.isConsentFormAvailable) {
                loadForm(activityContext)
            }
        }, {
        })

        val json =
            activityContext.resources.openRawResource(R.raw.ads_config).bufferedReader().use { it.readText() }
        // A config saved under pref_ads_config takes precedence, and the bundled raw resource is
        // only the default.
        val value = sharedPreferences.getString("pref_ads_config", json)

        // A repeat init with the same config text stops here, and the existing providers keep
        // their state.
        if (lastJsonConfigHash == value.hashCode()) return

        if (value != null) {
            val type: Type = object : TypeToken<List<AdConfig>>() {}.type
            val adConfigs = Gson().fromJson<List<AdConfig>>(value, type)!!
            lastJsonConfigHash = value.hashCode()

            // Providers from an earlier config are dropped before the new set is built.
            adProviders.clear()

            // Only the first entry with each name is used. Unlike the other networks, adcolony is
            // added whatever its eCpm, and only its interstitial placement is passed.
            adConfigs.firstOrNull { it.name == "adcolony" }?.run {
                adProviders.add(
                    AdColonyProvider(
                        activityContext, appID,
                        mapOf(AdFormat.INTERSTITIAL to interstitial), eCpm
                    )
                )
            }
            adConfigs.firstOrNull { it.name == "vungle" && it.eCpm > 0 }?.run {
                adProviders.add(
                    VungleAdProvider(
                        activityContext.applicationContext, appID,
                        mapOf(
                            AdFormat.INTERSTITIAL to interstitial,
                            AdFormat.BANNER to banner,
                            AdFormat.NATIVE to native
                        ),
                        eCpm = eCpm
                    )
                )
            }
            adConfigs.firstOrNull { it.name == "unity" && it.eCpm > 0 }?.run {
                adProviders.add(
                    UnityAdProvider(
                        activityContext, appID,
                        mapOf(AdFormat.INTERSTITIAL to interstitial, AdFormat.BANNER to banner),
                        eCpm
                    )
                )
            }
            adConfigs.firstOrNull { it.name == "houseAd" && it.eCpm > 0 }?.run {
                // House ads get no app ID or placement map, only the activity, the house-ad use
                // case and eCpm.
                adProviders.add(HouseAdProvider(activityContext, loadHouseAd, activityContext, eCpm))
            }
            adConfigs.firstOrNull { it.name == "admob" && it.eCpm > 0 }?.run {
                adProviders.add(
                    AdmobProvider(
                        activityContext, appID, mapOf(
                            AdFormat.BANNER to banner,
                            AdFormat.INTERSTITIAL to interstitial,
                            AdFormat.NATIVE to native
                        ), eCpm
                    )
                )
            }
            if (adProviders.size > 1) {
                // Index 0 gets the highest eCpm, and the waterfall starts there. The sort is
                // stable, so equal eCpm keeps the order in which providers were added. For
                // example, admob at 2.0 and unity at 1.5 put admob first.
                adProviders.sortByDescending { it.eCpm }
            }
            adProviders.forEach {
                AppLog.i("init ${it::class.java.name}")
                it.init()
            }
            // This stays true after later configs, even one that matches no network and leaves the
            // list empty.
            isInitialized = true
        }
    }
    /**
     * A failure callback recurses with index + 1, and a success ends the chain. With three
     * providers, if providers 0, 1 and 2 all fail, index 3 reaches the size and only a warning is
     * logged.
     */
    fun loadAds(adRequest: AdRequest, index: Int = 0) {
        if (!isInitialized) return
        if (index >= adProviders.size) {
            AppLog.w("No ${adRequest.adFormat.name} available at the moment to load")
            return
        }
        val it = adProviders[index]
        it.loadAds(adRequest, object : LoadAdListener {
            override fun onLoaded(adRequest: AdRequest) {
                AppLog.i("${it::class.java.name} is loaded with ${adRequest.adFormat.name}")
            }

            override fun onLoadFailed(adRequest: AdRequest, error: String) {
                AppLog.e("onLoadFailed ${it::class.java.name} ${adRequest.adFormat.name} $error")
                loadAds(adRequest, index + 1)
            }
        })
    }


    /**
     * This works like loadAds, but only onShowFailed moves on to the next provider, while clicks
     * and rewards are just logged.
     */
    fun showAds(adRequest: AdRequest, index: Int = 0) {
        if (!isInitialized) return
        if (index >= adProviders.size) {
            AppLog.w("No ${adRequest.adFormat.name} available at the moment to show")
            return
        }
        val it = adProviders[index]
        it.showAds(adRequest, object : ShowAdsListener {
            override fun onAdClick(adRequest: AdRequest) {
                AppLog.i("${it::class.java.name} onAdClick ${adRequest.adFormat.name}")
                // ads is clicked by user

            }

            override fun onRewarded(adRequest: AdRequest) {
                AppLog.i("${it::class.java.name} onRewarded ${adRequest.adFormat.name}")
                // User is rewarded by Ad
            }

            override fun onShowFailed(adRequest: AdRequest, error: String) {
                AppLog.e("${it::class.java.name} onShowFailed ${adRequest.adFormat.name} error=$error")
                // ad is show failed, try the next provider
                showAds(adRequest, index + 1)
            }

            override fun onShown(adRequest: AdRequest) {
                // ads is shown
                AppLog.i("${it::class.java.name} onShown ${adRequest.adFormat.name}")
            }
        })
    }

    /**
     * Only the first HouseAdProvider is checked, and only its own isInitialized, not the
     * manager's.
     */
    fun hasHouseAd(): Boolean {
        val houseAdProvider = adProviders.find { it is HouseAdProvider }
        return houseAdProvider != null && houseAdProvider.isInitialized()
    }

    fun showHouseAdDialog() {
        if (!isInitialized) return
        // The cast holds because find matched on the same type.
        adProviders.find { it is HouseAdProvider }?.run {
            (this as HouseAdProvider).showDialog()
        }
    }

    /**
     * The form is shown only while the status is REQUIRED. Each dismissal reloads the form and
     * checks again, so it comes back until consent is no longer required. Load failures are
     * ignored.
     */
    fun loadForm(activityContext: FragmentActivity) {
        // Loads a consent form and shows it while consent is required.
        UserMessagingPlatform.loadConsentForm(activityContext, {
            consentForm = it
            if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED
            ) {
                consentForm.show(activityContext
                ) {
                    // Handle dismissal by reloading form.
                    consentInformation.consentStatus
                    loadForm(activityContext)
                }
            }
        }, {
        })
    }

}
