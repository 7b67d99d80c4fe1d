/*
 * Builds an AdManager from the app's own module providers and the replacement servers, then drives
 * it through Robolectric's main looper. Each test first stores the backend's ad config in the
 * "ads" preferences, the same prefs object handed to the factory, and only then calls init;
 * loading, showing and the consent form come after. Network and SDK replies arrive asynchronously,
 * so idleUntil polls the looper, and every wait is followed by an assertion because the loop
 * itself never fails.
 */
package com.dorroro.ads

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.modules.CoreModule
import app.modules.NetworkModule
import com.domain.nativelib.NativeLib
import com.domain.usecases.app.GetHouseAd
import com.dorroro.ads.di.AdModule_ProvideAdManagerFactory
import com.google.gson.Gson
import com.meltalix.housead.HouseAdsInterstitial
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.ReplacementServers

/**
 * AdManager with the ad networks the backend configures: the stand-in SDKs have no fill, so the
 * chain ends at the backend's house ad; consent is asked first where it is required.
 */
@RunWith(RobolectricTestRunner::class)
class AdManagerTest {

    companion object {
        /**
         * One server set serves the whole class, and server.base() gives the address that the
         * landing-link assertions expect.
         */
        @ClassRule @JvmField val servers = ReplacementServers()
        private val server get() = servers.server
    }

    @After
    fun clearGeography() {
        // System properties are JVM-wide, so without this the EEA geography set by the consent
        // test would carry into later tests.
        System.clearProperty("ump.geography")
    }

    /**
     * JUnit builds a fresh instance for each test, so each test gets its own activity, prefs and
     * AdManager.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val prefs = activity.getSharedPreferences("ads", Context.MODE_PRIVATE)
    private val okHttp = CoreModule().provideOkHttpClient()
    private val adRepository = NetworkModule().provideAdRepository(okHttp, NativeLib())
    private val adManager = AdModule_ProvideAdManagerFactory.provideAdManager(
        activity, prefs, GetHouseAd(NativeLib(), prefs, okHttp, adRepository, activity.application, Gson())
    )

    /** Runs the main looper until the condition holds, as the SDK and network answers arrive. */
    private fun idleUntil(condition: () -> Boolean) {
        // Gives up after ten seconds without throwing, and the 20 ms sleep gives background
        // threads time to deliver their replies.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Flushes any tasks posted by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun configureFromBackend() {
        val configs = runBlocking { adRepository.fetchAdsConfigs() }.body()!!
        // commit writes synchronously, so the config is stored before the test's next call.
        prefs.edit().putString("pref_ads_config", Gson().toJson(configs)).commit()
    }

    @Test
    fun fallbackChainEndsAtTheHouseAdWhoseButtonOpensItsLink() {
        configureFromBackend()
        adManager.init(activity)
        idleUntil { adManager.hasHouseAd() }
        // Providers are listed in descending eCpm, and the house provider, cast in houseLoaded,
        // sits last at 0.5.
        assertEquals(listOf(2.0, 1.5, 1.2, 1.0, 0.5), adManager.adProviders.map { it.eCpm })

        val interstitial = AdRequest(AdFormat.INTERSTITIAL)
        adManager.loadAds(interstitial)
        idleUntil { houseLoaded() }
        adManager.showAds(interstitial)
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val shown = shadowOf(activity).nextStartedActivity
        assertEquals(HouseAdsInterstitial.InterstitialActivity::class.java.name, shown.component!!.className)
        val screen = Robolectric.buildActivity(HouseAdsInterstitial.InterstitialActivity::class.java, shown).setup().get()
        // The content root's first child holds a second LinearLayout child with the ad's texts,
        // and the button is its last child.
        val ad = (screen.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout)
            .getChildAt(1) as LinearLayout
        val texts = (0 until ad.childCount).map { ad.getChildAt(it) }.filterIsInstance<android.widget.TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.contains("SStream Plus"))
        (ad.getChildAt(ad.childCount - 1) as Button).performClick()
        // The link is started through the application, so the intent is read from the
        // application's shadow.
        val opened = shadowOf(screen.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(server.base() + "/Backend/ads/landing", opened.dataString)
    }

    @Test
    fun houseAdDialogShowsTheBackendsAdAndOpensItsLink() {
        configureFromBackend()
        adManager.init(activity)
        idleUntil { adManager.hasHouseAd() }
        adManager.showHouseAdDialog()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        val root = ShadowDialog.getLatestDialog().window!!.decorView
        val views = ArrayList<android.view.View>()
        root.findViewsWithText(views, "SStream Plus", android.view.View.FIND_VIEWS_WITH_TEXT)
        // Exactly one view carries the title, and single() also fails if "Get it" matches no view
        // or several.
        assertEquals(1, views.size)
        views.clear()
        root.findViewsWithText(views, "Get it", android.view.View.FIND_VIEWS_WITH_TEXT)
        views.single().performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(server.base() + "/Backend/ads/landing", opened.dataString)
    }

    private fun houseLoaded(): Boolean =
        (adManager.adProviders.last() as com.dorroro.ads.houseAd.HouseAdProvider).houseAdsInterstitial != null

    @Test
    fun consentIsAskedFirstWhereRequired() {
        // The EEA geography makes consent required, so init shows the form first.
        System.setProperty("ump.geography", "EEA")
        configureFromBackend()
        adManager.init(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val form = ShadowDialog.getLatestDialog()
        assertTrue(form != null && form.isShowing)
        // Dismissing the form is enough for the status to become OBTAINED.
        form.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            com.google.android.ump.ConsentInformation.ConsentStatus.OBTAINED,
            com.google.android.ump.UserMessagingPlatform.getConsentInformation(activity).consentStatus
        )
    }
}
