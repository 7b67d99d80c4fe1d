/*
 * Connects the AdColony SDK to the app's AdProvider contract: init configures the SDK with the app
 * id and builds shared ad options, loadAds requests a banner view or an interstitial for the zone
 * mapped to the requested format, and showAds presents what a load stored. The filled banner and
 * interstitial live in two mutable fields that SDK callbacks inside loadAds write and showAds
 * reads, so a show only has something to present after a load of the same format has reported
 * onLoaded. NATIVE and VIDEO_REWARD fail at once in both paths. The configure, request and show
 * steps run directly against the SDK's internal members, and loading depends on the i0_2.c flag
 * that init sets.
 */
package com.dorroro.ads.adcolony

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import com.adcolony.sdk.f_2
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAdOptions
import com.adcolony.sdk.AdColonyAdView
import com.adcolony.sdk.AdColonyAdViewListener
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyZone
import com.adcolony.sdk.a_2
import com.adcolony.sdk.b_2
import com.adcolony.sdk.c_2
import com.adcolony.sdk.d_2
import com.adcolony.sdk.e6_2
import com.adcolony.sdk.e_2
import com.adcolony.sdk.f4_2
import com.adcolony.sdk.i0_2
import com.adcolony.sdk.j4_2
import com.adcolony.sdk.m_2
import com.adcolony.sdk.p3_2
import com.adcolony.sdk.s1_2
import com.adcolony.sdk.v2_2
import com.adcolony.sdk.y1_2
import com.dorroro.ads.AdFormat
import com.dorroro.ads.AdProvider
import com.dorroro.ads.AdRequest
import com.dorroro.ads.LoadAdListener
import com.dorroro.ads.ShowAdsListener
import com.google.android.gms.appset.AppSet
import logging.AppLog
import utils.CursorUtils
import java.util.Locale
import java.util.concurrent.RejectedExecutionException

/**
 * Class AdColonyProvider
 *
 * @param [context] is Activity context
 * @param [appID] is AdColony app id
 * @param [placements] is zones of different ad format
 * @param [eCpm] is ecpm of this provider
 */
class AdColonyProvider(
    val context: Activity,
    private val appID: String,
    placements: Map<AdFormat, String>, eCpm: Double
) : AdProvider(eCpm, placements) {

    /**
     * Last banner delivered by onRequestFilled. Each banner load clears it first, so between a new
     * load starting and its fill, showAds finds null and reports not load.
     */
    private var adColonyAdView: AdColonyAdView? = null
    /**
     * Interstitial kept between load and show. Its state field l decides in loadAds whether a new
     * request is needed and in showAds whether the ad may be launched.
     */
    private var adColonyInterstitial: AdColonyInterstitial? = null
    /**
     * Options built in init and passed to interstitial requests. It stays null if init has not
     * run; banner loads build their own fresh options instead.
     */
    private var ad_options: AdColonyAdOptions? = null

    /**
     * ad_options is set before any check. init then returns early and leaves the SDK unconfigured
     * when j4_2.a(0, null) is true, when no context can be found, when an already configured app
     * id differs and reconfiguration is off, or when appID is empty.
     */
    override fun init() {
        val adOptions = AdColonyAdOptions().apply {
            a = true
            // Each true flag is set on a field and also written under a matching key into c, so
            // the two stay in step.
            CursorUtils.putBoolean(c, "confirmation_enabled", true)
            b = true
            CursorUtils.putBoolean(c, "results_enabled", true)
        }
        this.ad_options = adOptions

        // configure AdColony with this app id
        var configContext: Context? = context
        // The logged message says that configure attempts must be at least 5 seconds apart. init
        // does not retry here, so a refused call leaves the SDK as it was.
        if (j4_2.a(0, null)) {
            f_2.m(
                false,
                "Cannot configure AdColony; configuration mechanism requires 5 seconds between attempts.",
                0,
                1
            )
            return
        }
        // Falls back to a context stored by an earlier configure further down, in i0_2.a.
        if (configContext == null) {
            configContext = i0_2.a
        }
        if (configContext == null) {
            f_2.m(
                false,
                "Ignoring call to AdColony.configure() as the provided Activity or Application context is null and we do not currently hold a reference to either for our use.",
                0,
                1
            )
            return
        }
        // Makes sure the calling thread has a Looper before SDK setup continues. A thread that
        // already has one is left untouched.
        if (Looper.myLooper() == null) {
            Looper.prepare()
        }
        val appOptions = m_2(0)
        // A second configure with a different app id is refused unless the existing setup has
        // reconfigurable set. A repeat with the same id goes on.
        if (i0_2.f() && !(i0_2.d().p().b as s1_2).o("reconfigurable") && (i0_2.d().p().a as String) != appID) {
            f_2.m(
                false,
                "Ignoring call to AdColony.configure() as the app id does not match what was used during the initial configuration.",
                0,
                1
            )
            return
        }
        if (appID == "") {
            f_2.m(false, "AdColony.configure() called with an empty app id String.", 0, 0)
            return
        }
        // Once set, i0_2.c lets loadAds send real requests. While it is false, each load takes its
        // unconfigured branch instead.
        i0_2.c = true
        appOptions.a = appID
        CursorUtils.putString(appOptions.b as s1_2, "app_id", appID)
        i0_2.a = configContext
        i0_2.d = true
        // The first configure creates the controller and hands it the options. A repeat reuses the
        // existing controller, resets several of its members, clears its t map and stores the new
        // options in q.
        if (i0_2.b == null) {
            i0_2.b = v2_2()
            appOptions.b(configContext)
            i0_2.b.f(appOptions)
        } else {
            appOptions.b(configContext)
            val controller = i0_2.b
            controller.C.b(false)
            controller.d.e()
            controller.c()
            AdColony.b(i0_2.a, appOptions)
            controller.e()
            controller.t.clear()
            controller.q = appOptions
            controller.a.a()
            controller.g(true, true)
        }

        // Without is_child_directed the result is false. Otherwise the coppa_required key decides
        // it. That key is built by lowercasing with Locale.ENGLISH, so locale-specific case rules,
        // such as the Turkish dotless i, cannot change it.
        val childDirected = if ((appOptions.b as s1_2).o("is_child_directed")) {
            val options = appOptions.b as s1_2
            val locale = Locale.ENGLISH
            !options.f("COPPA".lowercase(locale) + "_required") ||
                    (appOptions.b as s1_2).o("COPPA".lowercase(locale) + "_required")
        } else {
            false
        }
        i0_2.e = childDirected

        // An App Set ID is requested only when appSetHelper.e is empty. appSetState.b(false) runs
        // before the request. If no request could be started, b(true) runs afterwards; if one was
        // started, appSetState is not changed here.
        val appSetHelper = i0_2.b.l()
        appSetHelper.a(configContext, null)
        val empty = appSetHelper.e.isEmpty()
        val appSetState = appSetHelper.b
        var appSetRequested = false
        if (empty) {
            appSetState.b(false)
            // A missing Play Services App Set library shows up as a linkage Error rather than an
            // Exception, so those two error types are caught separately. All three cases are only
            // logged, and init continues.
            try {
                AppSet.getClient(configContext.applicationContext).appSetIdInfo
                    .addOnCompleteListener(f4_2(appSetHelper))
                appSetRequested = true
            } catch (e: NoClassDefFoundError) {
                f_2.m(false, "Google Play Services App Set dependency is missing.", 0, 1)
            } catch (e: NoSuchMethodError) {
                f_2.m(false, "Google Play Services App Set dependency is missing.", 0, 1)
            } catch (e: Exception) {
                f_2.m(true, "Query App Set ID failed with: " + Log.getStackTraceString(e), 0, 1)
            }
            if (!appSetRequested) {
                f_2.m(false, "App Set ID is not available.", 0, 1)
            }
        }
        // This is also reached when e was not empty. So appSetState.b(true) runs both when no ID
        // was needed and when the request could not be started.
        if (!appSetRequested) {
            appSetState.b(true)
        }

        f_2.m(false, "Configuring AdColony", 0, 2)
        i0_2.b.A = false
        i0_2.b.q().i = false
        i0_2.b.D = true
        i0_2.b.q().c(false)
        i0_2.b.q().d(true)
        val builder = StringBuilder()
        i0_2.d().r()
        val appContext = i0_2.a
        // The path is composed from the app's files directory and /adc3/AppInfo. If i0_2.a is
        // null, an empty string is used in place of the directory.
        val appInfoPath = f_2.e(
            builder,
            if (appContext != null) appContext.filesDir.absolutePath else "",
            "/adc3/AppInfo"
        )
        // The configured app id is saved under the key appId at that path.
        val appInfo = s1_2()
        CursorUtils.putString(appInfo, "appId", appID)
        CursorUtils.saveToFile(appInfo, appInfoPath)
    }

    /**
     * Does not look at SDK state: the answer is true whether or not init got through
     * configuration.
     */
    override fun isInitialized(): Boolean {
        return true
    }

    /**
     * The rate check and the placement check come before any SDK work. Each failing check calls
     * onLoadFailed once and returns.
     */
    override fun loadAds(adRequest: AdRequest, listener: LoadAdListener) {
        // canRequestCall is inherited from AdProvider. The reason names the format, for example
        // "BANNER limit time request".
        if (!canRequestCall(adRequest.adFormat)) {
            listener.onLoadFailed(adRequest, adRequest.adFormat.name + " limit time request")
            return
        }

        // A missing or empty zone id fails before any SDK call. For example, INTERSTITIAL mapped
        // to "" reports "INTERSTITIAL not config".
        if (placements[adRequest.adFormat].isNullOrEmpty()) {
            listener.onLoadFailed(adRequest, "${adRequest.adFormat.name} not config")
            return
        }

        when (adRequest.adFormat) {
            AdFormat.BANNER -> {
                placements[AdFormat.BANNER]?.let {
                    // After the old view is dropped, showAds reports not load until this request
                    // fills.
                    adColonyAdView = null
                    val adOptions = AdColonyAdOptions()

                    val adColonyAdViewListener = object : AdColonyAdViewListener() {
                        override fun onRequestFilled(adView: AdColonyAdView) {
                            adColonyAdView = adView
                            listener.onLoaded(adRequest)
                        }

                        override fun onRequestNotFilled(zone: AdColonyZone?) {
                            // The zone id in the failure text is the zone's a when the SDK is
                            // usable. It is an empty string when the SDK is disabled, and null
                            // when no zone was passed, giving "onRequestNotFilled null".
                            val zoneId = if (zone != null) {
                                if (!i0_2.f() || i0_2.d().A || i0_2.d().B) {
                                    f_2.m(
                                        false,
                                        "The AdColonyZone API is not available while AdColony is disabled.",
                                        0,
                                        0
                                    )
                                    ""
                                } else {
                                    zone.a
                                }
                            } else {
                                null
                            }
                            listener.onLoadFailed(adRequest, "onRequestNotFilled $zoneId")
                            super.onRequestNotFilled(zone)
                        }

                    }

                    // Before init has set i0_2.c, no request task is built. Instead, an a_2 made
                    // from this listener and zone id is handed to e6_2.n.
                    if (!i0_2.c) {
                        i0_2.d().n().d(
                            false,
                            "Ignoring call to requestAdView as AdColony has not yet been configured.",
                            0,
                            1
                        )
                        e6_2.n(a_2(adColonyAdViewListener, it))
                        return
                    }
                    val bundle = Bundle()
                    bundle.putString("zone_id", it)
                    // j4_2.a is called with code 1 and a bundle holding the zone id. When it
                    // returns true, the request goes the same way as in the unconfigured case.
                    if (j4_2.a(1, bundle)) {
                        e6_2.n(a_2(adColonyAdViewListener, it))
                        return
                    }
                    // The timeout task is scheduled through e6_2.g with the delay timeout.a()
                    // before the request task is submitted. That same timeout task is then passed
                    // into the request task.
                    val timeout = e6_2.b_2(i0_2.d().R)
                    val timeoutTask = b_2(adColonyAdViewListener, it, timeout)
                    e6_2.g(timeoutTask, timeout.a())
                    val requestTask = c_2(timeoutTask, it, adColonyAdViewListener, adOptions, timeout)
                    var submitted = true
                    try {
                        // If the SDK executor rejects the request, the timeout task that is
                        // already scheduled is passed to e6_2.f. The load listener hears nothing
                        // directly from this path.
                        AdColony.a.execute(requestTask)
                    } catch (e: RejectedExecutionException) {
                        submitted = false
                    }
                    if (!submitted) {
                        e6_2.f(timeoutTask)
                    }
                }
            }

            AdFormat.NATIVE -> {
                // No SDK request is made for this format.
                listener.onLoadFailed(adRequest, "${adRequest.adFormat.name} is not implemented")
            }

            AdFormat.INTERSTITIAL -> {
                placements[AdFormat.INTERSTITIAL]?.let {
                    // state 4 is expired and 5 is already shown
                    val state = adColonyInterstitial?.l
                    // A new interstitial is requested only when none is held or the held one is in
                    // state 4, 5 or 6. Any other state keeps the current ad, reported as loaded.
                    if (state == null || state == 4 || state == 5 || state == 6) {
                        // After this is cleared, showAds sees no interstitial until
                        // onRequestFilled stores the new one.
                        adColonyInterstitial = null

                        val adColonyInterstitialListener =
                            object : AdColonyInterstitialListener() {
                                override fun onRequestFilled(ad: AdColonyInterstitial?) {
                                    AppLog.write("onRequestFilled ${ad?.i}")
                                    // A null ad still reports onLoaded but stores nothing, so a
                                    // later showAds for this format takes its not-loaded failure.
                                    ad?.let { filled ->
                                        adColonyInterstitial = filled
                                    }
                                    listener.onLoaded(adRequest)
                                }

                                override fun onRequestNotFilled(zone: AdColonyZone?) {
                                    val zoneId = if (zone != null) {
                                        if (!i0_2.f() || i0_2.d().A || i0_2.d().B) {
                                            f_2.m(
                                                false,
                                                "The AdColonyZone API is not available while AdColony is disabled.",
                                                0,
                                                0
                                            )
                                            ""
                                        } else {
                                            zone.a
                                        }
                                    } else {
                                        null
                                    }
                                    AppLog.write("onRequestNotFilled $zoneId")
                                    // Unlike the banner path, this failure text names the zone id
                                    // from placements, not the zone passed to the callback.
                                    listener.onLoadFailed(adRequest, "$it not available to show ad this time")
                                    super.onRequestNotFilled(zone)
                                }
                            }

                        // Comes from init; it is null when init has not run.
                        val adOptions = ad_options
                        // Same guards as the banner path, except that execution falls through
                        // instead of returning.
                        if (!i0_2.c) {
                            i0_2.d().n().d(
                                false,
                                "Ignoring call to AdColony.requestInterstitial as AdColony has not yet been configured.",
                                0,
                                1
                            )
                            e6_2.n(com.adcolony.sdk.f_2(adColonyInterstitialListener, it))
                        } else {
                            val bundle = Bundle()
                            bundle.putString("zone_id", it)
                            if (j4_2.a(1, bundle)) {
                                e6_2.n(com.adcolony.sdk.f_2(adColonyInterstitialListener, it))
                            } else {
                                // The timeout and request tasks are set up as in the banner path,
                                // but with the interstitial task types d_2 and e_2.
                                val timeout = e6_2.b_2(i0_2.d().R)
                                val timeoutTask = d_2(adColonyInterstitialListener, it, timeout)
                                e6_2.g(timeoutTask, timeout.a())
                                val requestTask =
                                    e_2(timeoutTask, it, adColonyInterstitialListener, adOptions, timeout)
                                var submitted = true
                                try {
                                    AdColony.a.execute(requestTask)
                                } catch (e: RejectedExecutionException) {
                                    submitted = false
                                }
                                if (!submitted) {
                                    e6_2.f(timeoutTask)
                                }
                            }
                        }
                    } else {
                        // A held ad in any other state counts as already loaded, so onLoaded is
                        // reported without a new request.
                        listener.onLoaded(adRequest)
                    }
                }
            }

            AdFormat.VIDEO_REWARD -> {
                listener.onLoadFailed(adRequest, "${adRequest.adFormat.name} is not implemented")
            }

            else -> {}
        }
    }

    /**
     * Presents only what loadAds stored; no request is made here. A missing zone id fails first,
     * even when an ad is held.
     */
    override fun showAds(adRequest: AdRequest, listener: ShowAdsListener) {
        if (placements[adRequest.adFormat].isNullOrEmpty()) {
            listener.onShowFailed(adRequest, "${adRequest.adFormat.name} not config")
            return
        }

        when (adRequest.adFormat) {
            AdFormat.BANNER -> {
                adColonyAdView?.let {
                    // onShown is reported even when viewGroup is null and no view is added.
                    // A shown banner is detached from its previous container first.
                    (it.parent as? ViewGroup)?.removeView(it)
                    adRequest.viewGroup?.addView(it)
                    listener.onShown(adRequest)
                    return
                }
                // Reached only when no banner has been filled since the last banner load started.
                listener.onShowFailed(adRequest, "${adRequest.adFormat.name} not load")
            }

            AdFormat.NATIVE -> {
                listener.onShowFailed(adRequest, "NATIVE not implemented")
            }

            AdFormat.INTERSTITIAL -> {
                adColonyInterstitial?.let {

                    // When i0_2.f() is false, all launch steps are skipped and nothing is reported
                    // to the caller. The show listener below is still installed.
                    if (i0_2.f()) {
                        val controller = i0_2.d()
                        val info = s1_2()
                        val zoneId = it.i
                        CursorUtils.putString(info, "zone_id", zoneId)
                        CursorUtils.putInt(0, info, "type")
                        // info collects the zone id, type 0 and the ad's id g. It becomes the
                        // payload of the launch message sent at the end.
                        CursorUtils.putString(info, "id", it.g)

                        val adUnitState = it.l

                        // The checks run in order: already shown, expired, another interstitial
                        // active, zone limit, then network. The first one that matches sets
                        // request_fail_reason, and the later ones are skipped.
                        if (adUnitState == 5) {
                            CursorUtils.putInt(24, info, "request_fail_reason")
                            i0_2.d().n().d(
                                (false),
                                ("This ad object has already been shown. Please request a new ad via AdColony.requestInterstitial."),
                                0,
                                1
                            )
                        } else if (adUnitState == 4) {
                            CursorUtils.putInt(17, info, "request_fail_reason")
                            i0_2.d().n().d(
                                (false),
                                ("This ad object has expired. Please request a new ad via AdColony.requestInterstitial."),
                                0,
                                1
                            )
                        } else if (controller.z) {
                            CursorUtils.putInt(23, info, "request_fail_reason")
                            i0_2.d().n().d(
                                (false),
                                ("Can not show ad while an interstitial is already active."),
                                0,
                                1
                            )
                        } else {
                            //check limit show ad of zone
                            var keep_close = false
                            // For a zone where AdColonyZone.a(zone.d) is greater than 1, zone.f
                            // counts calls down. When f is 0 it is reset to that value minus 1 and
                            // the show goes on; otherwise f is decreased and the show is held
                            // back. Example with value 3: f goes 0→2 and shows, 2→1 held, 1→0
                            // held, then 0→2 shows again, so one call in three passes.
                            val zone = controller.t[zoneId]
                            if (zone != null && AdColonyZone.a(zone.d) > 1) {
                                if (zone.f == 0) {
                                    zone.f = AdColonyZone.a(
                                        zone.d
                                    ) - 1
                                } else {
                                    zone.f--
                                    keep_close = true
                                }
                            }

                            // A zone id with no entry in controller.t is held back as well, with
                            // the same reason 11.
                            keep_close = keep_close || zone == null

                            if (keep_close) {
                                CursorUtils.putInt(11, info, "request_fail_reason")
                            } else {
                                //check network condition
                                val ctrler = i0_2.d()
                                // ctrler.k is created on first use. The network string checked
                                // below comes from p3_2.b().
                                if (ctrler.k == null) {
                                    ctrler.k = p3_2()
                                }

                                val network = p3_2.b()
                                val filter = it.n
                                // The ad's filter it.n allows the show when it is null or empty,
                                // equals the network string, is all, is online while the network
                                // is wifi or cell, or is offline while the network is none. For
                                // example, filter wifi on cell fails with reason 9.
                                val invalid_network_filter = !(
                                        filter.isNullOrEmpty() || filter == network ||
                                                filter == "all" ||
                                                filter == "online" && (network == "wifi" || network == "cell") ||
                                                filter == "offline" && network == "none")

                                if (invalid_network_filter) {
                                    CursorUtils.putInt(9, info, "request_fail_reason")
                                    i0_2.d().n().d(
                                        (false),
                                        ("Tried to show interstitial ad during unacceptable network conditions."),
                                        0,
                                        1
                                    )
                                } else {
                                    // Marks the ad with state 5, which the already-shown check
                                    // above tests on a later call. It also sets the controller's
                                    // z, which blocks other shows through the active check, and
                                    // schedules it.o after 5000 ms through e6_2.g.
                                    it.l = 5
                                    i0_2.d().z = (true)
                                    e6_2.g(it.o, 5000L)
                                }
                            }
                        }

                        // A recorded reason is reported with its number, for example
                        // "request_fail_reason 11".
                        if (info.f("request_fail_reason")) {
                            listener.onShowFailed(adRequest, "request_fail_reason ${info.optInt("request_fail_reason")}")
                        }

                        // The pre_popup and post_popup flags from the ad's options d are added
                        // only when d is present.
                        val options = it.d
                        if (options != null) {
                            CursorUtils.putBoolean(info, "pre_popup", options.a)
                            CursorUtils.putBoolean(info, "post_popup", options.b)
                        }

                        val zone = controller.t[zoneId]
                        // When zone.g is set this only logs a message; it does not stop the
                        // launch.
                        if (zone != null && zone.g) {
                            f_2.m(
                                (false),
                                ("Rewarded ad: show() called with no reward listener set."),
                                0,
                                1
                            )
                        }

                        // The launch message carries info under AdSession.launch_ad_unit,
                        // including any request_fail_reason recorded above.
                        val adSession = y1_2(
                            1,
                            info, "AdSession.launch_ad_unit"

                        )
                        adSession.b()

                    }

                    // Replaces the listener set at load time, so later callbacks for this ad reach
                    // this show call's listener. onShown comes from onOpened, and onClosed does
                    // nothing.
                    adColonyInterstitial?.a = object : AdColonyInterstitialListener() {
                        override fun onRequestFilled(ad: AdColonyInterstitial?) {
                            AppLog.write("onRequestFilled ${ad?.i}")
                        }

                        override fun onOpened(ad: AdColonyInterstitial) {
                            listener.onShown(adRequest)
                        }

                        // Forwards the click to the caller's listener, then lets the base listener
                        // run its own handling.
                        override fun onClicked(ad: AdColonyInterstitial) {
                            listener.onAdClick(adRequest)
                            super.onClicked(ad)
                        }

                        override fun onClosed(ad: AdColonyInterstitial) {

                        }
                    }
                    // Returning here leaves the not-loaded failure below for the case where no
                    // interstitial is held.
                    return
                }
                listener.onShowFailed(adRequest, "VIDEO_REWARD not load")
            }

            AdFormat.VIDEO_REWARD -> {
                listener.onShowFailed(adRequest, "VIDEO_REWARD not implemented")
            }

            else -> {}
        }
    }
}
