/*
 * Drives the extension settings screen in one Robolectric test. It opens the installed-providers
 * destination of the settings activity and reads each provider row as a CheckedTextView's text and
 * checked state. It clicks rows and expects the choice to land in the launch table of MVDatabase.
 * It then hands a movie to each stored provider through the screen's view model repository and
 * catches the activity that load starts. Last, it registers an extension package with
 * Robolectric's package manager, broadcasts its install and expects the open screen to list and
 * store it. The steps share one Host and must run in this order, because later steps read what
 * earlier ones stored.
 */
package com.dorroro.home

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.net.Uri
import android.database.ContentObserver
import android.widget.CheckedTextView
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.setting.SettingsActivity
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.MovieEntity
import com.dorroro.extension.ExtensionFragment
import com.dorroro.extension.ui.viewmodel.ExtensionViewModel
import com.uwetrottmann.tmdb2.entities.BaseMovie
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Host

/** Extensions: the built-in web and YouTube search providers are listed, chosen and stored, and answer a load through ProviderManager; an extension app installed later is listed too. */
@RunWith(RobolectricTestRunner::class)
class ExtensionProvidersTest {

    /**
     * Collects every CheckedTextView under view depth-first, in child order. A CheckedTextView is
     * not searched further, and a leaf of any other type yields an empty list, so a row built from
     * another widget would not be seen.
     */
    private fun rows(view: View): List<CheckedTextView> = when (view) {
        is CheckedTextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun builtInProvidersAreListedChosenStoredAndAnswerALoad() {
        val host = Host()
        val settings = host.start(Intent(host.app, SettingsActivity::class.java)) as SettingsActivity
        settings.navController!!.navigate(R.id.nav_pref_installed)
        // A lambda, so each check finds the nav host's current primary fragment rather than one
        // captured before the list loaded.
        val screen = { settings.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as ExtensionFragment }
        // Maps each row's label to its checked state. Rows sharing a label collapse into one key,
        // so comparing with a two-entry map proves two distinct labels, not two rows.
        val listed = { rows(screen().requireView()).associate { it.text.toString() to it.isChecked } }
        assertTrue("providers not listed", host.runUntil { listed() == mapOf("Web search" to false, "YouTube search" to false) })

        // Clicking the row is the user's choice; the map is read again through the lambda after
        // the click settles.
        rows(screen().requireView()).first { it.text == "Web search" }.performClick()
        assertTrue(listed().toString(), host.runUntil { listed() == mapOf("Web search" to true, "YouTube search" to false) })
        // The database is read on the IO dispatcher while the test thread blocks. associateBy keys
        // the stored rows by title and keeps the last row when two share one.
        val stored = runBlocking(Dispatchers.IO) { MVDatabase.getInstance(host.app).getLaunchDao().getAll() }.associateBy { it.title }
        assertEquals(true, stored.getValue("Web search").selected)

        // a movie's load handed to each provider through the screen's ProviderManager opens its search
        val model = ViewModelProvider(screen())[ExtensionViewModel::class.java]
        // Only the id and the titles are set; the search strings expected below are built from
        // this title, with its space encoded as %20.
        val movie = MovieEntity.fromTmdbMovie(BaseMovie().apply { id = 102; title = "Iron Comet"; original_title = title })
        // Starts the load, then polls Robolectric's record of started activities every 10 ms for
        // up to 500 tries, about five seconds. It returns the first intent found and throws if
        // none appears.
        fun load(title: String): Intent {
            // The ContentObserver overrides nothing, so only the started intent is checked here.
            model.repository.requestLoad(host.app, model.viewModelScope, object : ContentObserver(null) {}, stored.getValue(title), movie)
            repeat(500) {
                shadowOf(host.app).nextStartedActivity?.let { return it }
                Thread.sleep(10)
            }
            throw AssertionError("$title opened nothing")
        }
        // nextStartedActivity removes the intent it returns, so the YouTube load below reads only
        // its own intent.
        assertEquals("http://www.google.com/search?q=Iron%20Comet", load("Web search").dataString)
        assertEquals("http://www.youtube.com/results?search_query=Iron%20Comet", load("YouTube search").dataString)

        // an extension app installed while the screen is open: the package receiver finds its provider
        val ext = ComponentName("org.example.streams", "org.example.streams.StreamsProvider")
        val pm = shadowOf(host.app.packageManager)
        pm.addPackage(ext.packageName)
        pm.addOrUpdateProvider(ProviderInfo().apply {
            packageName = ext.packageName; name = ext.className; authority = "org.example.streams"; nonLocalizedLabel = "Example streams"
        })
        // The provider's label is set through nonLocalizedLabel, and the row text is matched
        // against that label below.
        pm.addIntentFilterForProvider(ext, IntentFilter("com.domain.api.provider.StreamProvider"))
        host.app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + ext.packageName)))
        // Comparing with false also fails while the label is absent, since the map then yields
        // null.
        assertTrue(listed().toString(), host.runUntil { listed()["Example streams"] == false })
        rows(screen().requireView()).first { it.text == "Example streams" }.performClick()
        assertTrue(listed().toString(), host.runUntil { listed()["Example streams"] == true })
        // single fails if the new package was stored twice or not at all.
        assertEquals(true, runBlocking(Dispatchers.IO) { MVDatabase.getInstance(host.app).getLaunchDao().getAll() }.single { it.packageName == ext.packageName }.selected)
    }
}
