/*
 * One class implements eleven listener interfaces, so a single object built from a target and a
 * numeric kind can be registered wherever any of those callbacks is expected. Each callback casts
 * target to the type it needs. Where several uses share one interface, kind chooses the branch:
 * 1–4 for preference clicks, 13–15 for invoke, and 20 for deferred analytics. The object keeps no
 * state other than these two constructor values. If target and kind are mismatched, the cast
 * throws a ClassCastException only when the callback fires.
 */
package listeners

import analytics.AnalyticsDeferredProxy
import analytics.OriginEventListener
import android.net.Uri
import android.util.Log
import android.view.Display
import androidx.activity.result.ActivityResult
import androidx.datastore.preferences.protobuf.h1_2
import androidx.preference.Preference
import logging.AppLog
import breadcrumbs.BreadcrumbSource
import cards.ArtworkCard
import cloud.talrolor.sstream.tv.main.home.HomeClickActions
import cloud.talrolor.sstream.tv.setting.SettingsFragment
import cloud.talrolor.sstream.tv.setting.views.account.alldebrid.AllDebridPreferenceFragment
import cloud.talrolor.sstream.tv.setting.views.account.openSubtitles.AccountClickActions
import cloud.talrolor.sstream.tv.setting.views.account.belrenix.RealDebirdPreferenceFragment
import cloud.talrolor.sstream.tv.setting.views.account.trakt.TraktPreferenceFragment
import com.dorroro.ads.R
import com.dorroro.player.PlayerResultHandler
import com.google.android.exoplayer2.decoder.VideoDecoderOutputBuffer
import com.google.android.exoplayer2.e1_2
import com.google.android.exoplayer2.ext.vp9.VpxDecoder
import com.google.android.exoplayer2.j0_2
import com.google.android.exoplayer2.q1_2
import connector.AnalyticsBridge
import connector.ListenerHandle
import deferred.DeferredValue
import deferred.ValueProvider
import events.EventForwarder
import handlers.BreadcrumbHandler
import listsettings.ListSettingsFragment
import logging.TimedEventLogger
import media.StreamReader
import nav.FragmentNav
import navhelpers.NavHelper
import palette.ColorPalette
import playback.PlaybackAttributes
import rollouts.RolloutsComponent
import tracks.TrackSelectionSettings
import util.ListenerRegistry
import util.PlayerLog
import video.FrameReleaseTimer
import video.FrameSize
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Shared callback that runs the behaviour selected by [kind] against [target].
 */
class MultiCallback(@JvmField val target: Any, @JvmField val kind: Int) : Preference.e_2,
    androidx.lifecycle.a0_2<Any?>, ColorPalette.Listener, androidx.activity.result.b_2<Any?>,
    j0_2.e_2, ListenerRegistry.Event<Any?>,
    com.google.android.exoplayer2.decoder.a_2.a_3<com.google.android.exoplayer2.decoder.a_2>,
    StreamReader.Listener, FrameReleaseTimer.DisplayHelper.Listener, DeferredValue.Handler<Any>,
    okhttp3.o_2.b_2 {

    /**
     * The kind value decides which settings fragment target must be and what the click does. Any
     * kind other than 1–4 treats target as a ListSettingsFragment.
     */
    override fun e(preference: Preference) {
        when (kind) {
            1 -> with(target as SettingsFragment) {
                // This branch navigates with a deep-link request built from a fixed URI instead of
                // a destination id.
                val uri = Uri.parse("mmat://sources/sample")
                val request = androidx.navigation.NavDeepLinkRequest.Builder.fromUri(uri).build()
                NavHelper.navigateRequest(FragmentNav.controllerOf(this), request)
            }
            2 -> with(target as AllDebridPreferenceFragment) {
                AppLog.message("lgout clicked")
                // The two credential keys and the expiry are overwritten and committed before
                // either navigation call below runs.
                c.d().edit().putString("alldebrid-oauth-settings", "").putString("alldebrid.api-key", "")
                    .putLong("alldebrid.access_token_expiry", 0L).commit()
                // The true argument pops this fragment inclusively, so it is removed from the back
                // stack before the accounts screen is opened.
                FragmentNav.controllerOf(this).popBackStack(R.id.allDebridPreferenceFragment, true)
                FragmentNav.controllerOf(this).navigate(R.id.accountsFragment, null, null)
            }
            3 -> with(target as RealDebirdPreferenceFragment) {
                FragmentNav.controllerOf(this).navigate(R.id.belreNixDownloadedFragment, null, null)
            }
            4 -> with(target as TraktPreferenceFragment) {
                val builder = androidx.appcompat.app.d_2.a_2(requireContext(), R.style.Theme_AppCompat)
                builder.h(cloud.talrolor.sstream.tv.R.string.sign_out)
                val string = resources.getString(cloud.talrolor.sstream.tv.R.string.sign_out_msg)
                builder.a.f = string
                // Only the positive button acts on the account, through AccountClickActions with
                // this fragment and 1. The negative button is handled by HomeClickActions(4).
                builder.setPositiveButton(cloud.talrolor.sstream.tv.R.string.yes, AccountClickActions(this, 1))
                    .setNegativeButton(cloud.talrolor.sstream.tv.R.string.no, HomeClickActions(4)).i()
            }
            else -> with(target as ListSettingsFragment) {
                NavHelper.navigateToDestination(FragmentNav.controllerOf(this), R.id.mylistFragment)
            }
        }
    }

    /**
     * An activity result is forwarded only while the handler holds a player. If a player is
     * present and the result is null, the !! throws.
     */
    override fun a(o: Any?) {
        val handler = target as PlayerResultHandler
        val result = o as ActivityResult?
        if (handler.player != null) {
            handler.handlePlayerResult(result!!)
        }
    }

    /**
     * Target is treated as a one-argument function and o is passed straight through. The return
     * value is discarded.
     */
    @Suppress("UNCHECKED_CAST")
    override fun f(o: Any?) {
        (target as (Any?) -> Any?).invoke(o)
    }

    /**
     * Kind picks the type target is cast to, and p1 is always cast to the same receiver type. For
     * example, kind 14 passes a PlaybackAttributes to t, and any kind other than 13–15 casts
     * target to q1_2 and calls F with it and 1.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            13 -> {
                (target as TrackSelectionSettings).let { (p1 as e1_2.c_2).n0(it) }
            }
            14 -> {
                (target as PlaybackAttributes).let { (p1 as e1_2.c_2).t(it) }
            }
            15 -> {
                (target as FrameSize).let { (p1 as e1_2.c_2).a(it) }

            }
            else -> {
                (target as q1_2).let { (p1 as e1_2.c_2).F(it, 1) }

            }
        }
    }

    /**
     * The buffer is narrowed to VideoDecoderOutputBuffer before being handed to the decoder held
     * as target.
     */
    override fun h(buffer: com.google.android.exoplayer2.decoder.a_2) {
        (target as VpxDecoder).l((buffer as VideoDecoderOutputBuffer))
    }

    override fun onPaletteGenerated(palette: ColorPalette?) {
        val v = (target as ArtworkCard).binding
        // Nothing happens if the palette or its primary sample is null. Otherwise the background
        // and all three text views take their colours from that one sample, with ensureTextColors
        // called before each read of textColor.
        palette?.let {
            it.primarySample()?.let { sample ->
                v.background.setBackgroundColor(sample.rgb)
                sample.ensureTextColors()
                v.titleText.setTextColor(sample.textColor)
                sample.ensureTextColors()
                v.subtitleText.setTextColor(sample.textColor)
                sample.ensureTextColors()
                v.detailText.setTextColor(sample.textColor)
            }
        }
    }

    /**
     * This runs once b can supply its value. Kind 20 wires an analytics bridge into the proxy held
     * as target, and any other kind registers the RolloutsComponent that b provides.
     */
    override fun onAnalyticsAvailable(b: ValueProvider<Any>) {
        when (kind) {
            20 -> {
                val proxy = target as AnalyticsDeferredProxy
                val logger = h1_2.u0
                logger.y("AnalyticsConnector now available.")
                val connector = b.get() as AnalyticsBridge
                val forwarder = EventForwarder(connector, 4)
                // Register the origin message listener for interop.
                val listener = OriginEventListener()
                var handle: ListenerHandle? =
                    connector.registerListener("clx", listener)
                // If the "clx" origin could not be registered, try the "crash" origin instead.
                if (handle == null) {
                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                        Log.d(
                            "FirebaseCrashlytics",
                            "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                            null
                        )
                    }
                    handle = connector.registerListener("crash", listener)
                    if (handle != null) {
                        Log.w(
                            "FirebaseCrashlytics","A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                            null
                        )
                    }
                }
                // If either origin accepted the listener, a single BreadcrumbSource and a single
                // TimedEventLogger are shared by both the listener and the proxy.
                if (handle != null) {
                    logger.y("Registered Firebase Analytics listener.")
                    val source = BreadcrumbSource()
                    val eventLogger = TimedEventLogger(forwarder, TimeUnit.MILLISECONDS)
                    // Locking on the proxy means the handler list is copied into source, and all
                    // four fields are assigned, without interleaving with other code that
                    // synchronizes on the same proxy.
                    synchronized(proxy) {
                        for (breadcrumbHandler in proxy.breadcrumbHandlers as ArrayList<BreadcrumbHandler>) {
                            source.register(breadcrumbHandler)
                        }
                        listener.breadcrumbSource = source
                        listener.eventLogger = eventLogger
                        proxy.breadcrumbSource = source
                        proxy.eventLogger = eventLogger
                    }
                } else {
                    // This branch is reached only when both the "clx" and "crash" registrations
                    // returned null, and it leaves the proxy's fields as they were.
                    logger.o0(
                        "Could not register Firebase Analytics listener; a listener is already registered.",
                        null
                    )
                }
            }
            else -> {
                (b.get() as RolloutsComponent).register()

                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                  Log.d("FirebaseCrashlytics","Registering RemoteConfig Rollouts subscriber", null)
                }

            }
        }

    }

    /**
     * Vsync timing is derived from the display's refresh rate. For example, at 60 Hz, 1e9 / 60 =
     * 16,666,666.67, which truncates to 16666666 ns, and the offset becomes 16666666 * 80 / 100 =
     * 13333332 ns.
     */
    override fun onDisplayChanged(display: Display?) {
        val timer = target as FrameReleaseTimer
        if (display != null) {
            val vsyncDurationNs = (1000000000.0 / display.refreshRate).toLong()
            timer.vsyncDurationNs = vsyncDurationNs
            // Multiplying before dividing keeps the 80% offset exact in whole nanoseconds.
            timer.vsyncOffsetNs = vsyncDurationNs * 80L / 100L
        } else {
            PlayerLog
                .report("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // When no display is available, both fields receive the same fixed value instead of a
            // computed one.
            timer.vsyncDurationNs = -9223372036854775807L
            timer.vsyncOffsetNs = -9223372036854775807L
        }
    }


}
