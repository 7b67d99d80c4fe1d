/*
 * Runs five Robolectric scenarios on a landscape television configuration, each with its own Host,
 * across the settings, main, detail and stream activities. Several find the current settings
 * destination through the nav host's child fragment manager and read colours by resolving the
 * theme's colorPrimary. As a result, a recreated activity is judged by its theme, not by a saved
 * reference. The theme test reads the saved index from its own preferences file. The terms and
 * my-list tests read what the app writes to the preferences file named after the package. The last
 * test installs a player package, stores it as the chosen player, removes it, and then follows a
 * stream to the dialog that offers the player from the store.
 */
package com.dorroro.home

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ListRow
import androidx.preference.ListPreference
import androidx.preference.Preference
import app.themes.ThemePickerDialog
import app.views.StreamRow
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.main.home.HomeFragment2
import cloud.talrolor.sstream.tv.setting.SettingsActivity
import cloud.talrolor.sstream.tv.setting.SettingsFragment
import cloud.talrolor.sstream.tv.stream.StreamFragment
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.StreamEntity
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.ReplacementServers
import start.Host
import java.time.Duration
import ui.dialog.AppNotInstalledDialog
import ui.menu.MenuManagerFragment
import com.dorroro.home.ui.home.menu.MyListFragment2
import com.dorroro.home.ui.mylist.MyListFragment

/** The theme picked in the settings is saved and laid over the activities; declined terms close the app; my list's filter and sort open in the menu drawer; a chosen player gone missing is offered from the store. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class ThemeAndDialogsTest {

    /**
     * MX is the package name that the last test installs, picks as the player and then removes.
     */
    companion object {
        private const val MX = "com.mxtech.videoplayer.ad"
        /**
         * A class rule, so the replacement servers wrap all tests of the class together.
         */
        @ClassRule @JvmField val servers = ReplacementServers()
    }

    /**
     * JUnit builds a new instance of the class for each test, so each test gets a fresh Host.
     */
    private val host = Host()

    /**
     * Collects every view of type under view, depth-first. A view of that type is returned alone,
     * without searching its children.
     */
    private fun <T : View> all(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { all(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /**
     * The nav host's child fragment manager, whose primary navigation fragment is the current
     * settings destination.
     */
    private fun settingsScreen(activity: Activity) = (activity as FragmentActivity).supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager

    /**
     * Resolves colorPrimary through the activity's theme with references followed and returns the
     * colour in data. A theme overlay laid over a recreated activity changes what this returns.
     */
    private fun primary(activity: Activity) = TypedValue().also {
        activity.theme.resolveAttribute(com.google.android.material.R.attr.colorPrimary, it, true)
    }.data

    @Test
    fun thePickedThemeIsSavedAndLaidOverTheActivities() {
        val settings = host.start(Intent(host.app, SettingsActivity::class.java))
        // A lambda over host.top, because picking a theme replaces the top activity and the screen
        // must then be read from the new one.
        val screen = { settingsScreen(host.top!!) }
        assertTrue(host.runUntil { (screen().primaryNavigationFragment as? SettingsFragment)?.isResumed == true })
        // Taken before the pick, so the check below proves blue is a change rather than the
        // starting colour.
        val before = primary(settings)
        (screen().primaryNavigationFragment as SettingsFragment).findPreference<Preference>("pref_themes_header")!!.performClick()
        // singleOrNull yields null both before the picker is added and if two pickers are open.
        val picker = { screen().fragments.filterIsInstance<ThemePickerDialog>().singleOrNull()?.view }
        assertTrue("no theme picker", host.runUntil { picker() != null })
        val options = all(picker()!!, Button::class.java)
        // The buttons are collected in layout order, so index 1 below is Blue.
        assertEquals(listOf("Default", "Blue", "Red"), options.map { it.text.toString() })
        options[1].performClick()

        val saved = host.app.getSharedPreferences("themes.preferences", Context.MODE_PRIVATE)
        // The picker stores the index of the chosen button, 1 for Blue. A 0 here would also be
        // read if nothing were saved, because 0 is the fallback.
        assertEquals(1, saved.getInt("ThemeOverlaySelector", 0))
        val blue = host.app.getColor(R.color.theme_blue)
        // !== compares identity: the open settings activity must have been replaced by a new
        // instance whose resolved colorPrimary equals the blue colour resource.
        assertTrue("the open settings screen not recreated in blue", host.runUntil { host.top !== settings && primary(host.top!!) == blue })
        // Without this, a default theme that is already blue would make the check above prove
        // nothing.
        assertTrue(before != blue)
        // a screen started later takes it too
        assertEquals(blue, primary(host.start(host.launcherIntent())))
    }

    @Test
    fun theChangeLogNamesTheVersionAndIsKeptWhenTheScreenIsRecreated() {
        host.start(Intent(host.app, SettingsActivity::class.java))
        val settings = { settingsScreen(host.top!!).primaryNavigationFragment as? SettingsFragment }
        assertTrue(host.runUntil { settings()?.isResumed == true })
        settings()!!.findPreference<Preference>("show_change_log")!!.performClick()
        // The title joins fixed words with the build's version name, so it follows whatever
        // version is built.
        val title = "What's new " + cloud.talrolor.sstream.tv.BuildConfig.VERSION_NAME
        assertTrue(host.texts().toString(), host.runUntil { title in host.texts() })
        // The activity is rebuilt, and the dialog's title must show again on the new instance.
        host.recreateTop()
        assertTrue(host.texts().toString(), host.runUntil { title in host.texts() })
    }

    @Test
    fun myListFilterAndSortOpensInTheMenuDrawer() {
        val settings = host.start(Intent(host.app, SettingsActivity::class.java)) as SettingsActivity
        settings.navController!!.navigate(R.id.mylistFragment)
        // Waits until the nav host's current destination is the my-list screen, so its menu item
        // is in place for the click below.
        assertTrue(host.runUntil { settings.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment is MyListFragment })
        // Clicks the filter item through the activity's options menu, as the action bar would.
        shadowOf(settings).clickMenuItem(R.id.menu_filter)
        val menus = settings.supportFragmentManager.findFragmentByTag("MenuManagerFragmentTag") as MenuManagerFragment
        // The menu panel lives in a separately tagged fragment; the test waits for its my-list
        // screen to resume.
        assertTrue("no filter and sort menu", host.runUntil { menus.childFragmentManager.fragments.any { it is MyListFragment2 && it.isResumed } })
        val drawer = settings.findViewById<DrawerLayout>(R.id.main_drawer_layout)
        // the drawer slides open over the frames that follow (Robolectric draws none: each frame's scroll step is run here)
        assertTrue("drawer closed", host.runUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.END) })
        assertTrue(host.texts().toString(), "Filter and sort" in host.texts())
        // its rows show their words; a chosen sort is kept, Reset brings the defaults back
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Recently added", "A to Z", "Z to A", "Movies", "Shows", "Episodes", "Reset")))
        val menu = menus.childFragmentManager.fragments.filterIsInstance<MyListFragment2>().single()
        val prefs = host.app.getSharedPreferences(host.app.packageName, Context.MODE_PRIVATE)
        // Clicking Z to A stores za and checks buttonSortDesc in group c, as the next two lines
        // expect.
        all(menu.requireView(), android.widget.RadioButton::class.java).single { it.text == "Z to A" }.performClick()
        assertEquals("za", prefs.getString("pref_menu_mylist_sort_mode", null))
        assertEquals(R.id.buttonSortDesc, menu.binding.c.checkedRadioButtonId)
        // After d is checked and a is clicked, the sort mode must read recently, c must check
        // buttonSortRecently and the episodes flag must read false. Because true is the fallback
        // there, a missing key fails.
        menu.binding.d.isChecked = true
        menu.binding.a.performClick()
        assertEquals("recently", prefs.getString("pref_menu_mylist_sort_mode", null))
        assertEquals(R.id.buttonSortRecently, menu.binding.c.checkedRadioButtonId)
        assertEquals(false, prefs.getBoolean("pref_menu_include_episodes", true))
    }

    @Test
    fun declinedTermsCloseTheAppAndAreNotKept() {
        host.start(host.launcherIntent())
        val terms = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing } }
        // Waits for both the main activity on top and a showing alert dialog; the activity is
        // matched by simple class name.
        assertTrue("no terms asked", host.runUntil { host.top?.javaClass?.simpleName == "MainActivity" && terms() != null })
        val main = host.top!!
        terms()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // isFinishing turns true once the activity has been told to finish, within two seconds
        // here.
        assertTrue("the app stays open", host.runUntil(2_000) { main.isFinishing })
        // false is also the fallback, so both a missing key and a stored false pass.
        assertEquals(false, host.app.getSharedPreferences(host.app.packageName, Context.MODE_PRIVATE).getBoolean("pref_show_disclaimer", false))
    }

    @Test
    fun aChosenPlayerGoneMissingIsOfferedFromTheStore() {
        // the user chose MX Player while it was installed, and then removed it
        shadowOf(host.app.packageManager).installPackage(PackageInfo().apply { packageName = MX })
        host.start(Intent(host.app, SettingsActivity::class.java))
        val settings = { settingsScreen(host.top!!).primaryNavigationFragment as? SettingsFragment }
        assertTrue(host.runUntil { settings()?.isResumed == true })
        val list = settings()!!.findPreference<ListPreference>("player_list")!!
        // The preference's change listener runs first, and the value is set only if it returns
        // true, as a pick through the list would do; the package is installed at this point.
        if (list.callChangeListener("MXFree")) list.value = "MXFree"
        host.runUntil(1_000) { false }
        // Confirms the listener accepted the pick, with the pick's save given time to finish.
        assertEquals("MXFree", list.value)
        // Removing the package now leaves the stored choice naming an app that is gone.
        shadowOf(host.app.packageManager).deletePackage(MX)
        host.top!!.finish()

        // home row, movie detail, its stream list, a stream
        host.startToMain()
        // The home fragment's category rows. Their click listener is called directly with the
        // first movie of the home movie row, as leanback reports a click.
        val rows = ((host.top as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container) as HomeFragment2).categoryRowFragment
        val row = host.homeMovieRow()
        rows.onItemViewClickedListener.onItemClicked(null, row.adapter.unmodifiableList<Any>().filterIsInstance<MovieEntity>().first(), null, row as ListRow)
        val play = { host.top?.window?.decorView?.findViewById<View>(R.id.btnPlay) }
        // Waits for the detail activity, matched by simple class name, with its play button in the
        // window.
        assertTrue("no play button", host.runUntil { host.top?.javaClass?.simpleName == "DetailActivity" && play() != null })
        play()!!.performClick()
        assertTrue("no StreamActivity", host.runUntil { host.top?.javaClass?.simpleName == "StreamActivity" })
        // The stream fragment may sit at the activity's top level or one level down, so both are
        // searched; single fails on none or more than one.
        val streams = (host.top as FragmentActivity).supportFragmentManager.fragments
            .flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<StreamFragment>().single()
        // Up to 60 seconds for the stream list to fill.
        assertTrue("no stream listed", host.runUntil(60_000) { streams.adapter != null && streams.adapter.size() > 0 })
        val streamRow = streams.adapter.get(0) as StreamRow
        // Clicks the first stream of the first row through the fragment's own listener.
        streams.onItemViewClickedListener.onItemClicked(null, streamRow.streamAdapter.get(0) as StreamEntity, null, streamRow)

        // instead of playing, the dialog names the player and offers it from the store
        val dialog = { (host.top as FragmentActivity).supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<AppNotInstalledDialog>().singleOrNull()?.view }
        // The dialog is searched, like the stream fragment, at the top level and one level down.
        assertTrue("no missing-app dialog", host.runUntil { dialog() != null })
        assertTrue(host.texts().toString(), host.texts().any { "MXFree is not installed" in it })
        // the sheet opens whole: its Install button shows in full on screen
        val install = dialog()!!.findViewById<View>(R.id.install_now)
        // getGlobalVisibleRect returns the visible part only, so a height equal to the button's
        // means nothing cuts it off vertically.
        assertTrue("Install cut off", host.runUntil { Rect().let { install.getGlobalVisibleRect(it) && it.height() == install.height } })
        assertTrue(host.texts().toString(), "Install" in host.texts())
        // Clearing the record first means the next read returns the intent from this click.
        shadowOf(host.app).clearNextStartedActivities()
        dialog()!!.findViewById<View>(R.id.install_now).performClick()
        val store = shadowOf(host.app).nextStartedActivity
        // A view of the market link carrying the package id.
        assertEquals(Intent.ACTION_VIEW, store?.action)
        assertEquals(Uri.parse("market://details?id=$MX"), store?.data)
        // with no app for market:// links, the store page opens on the web
        val web = Uri.parse("https://play.google.com/store/apps/details?id=$MX")
        // With checkActivities on, Robolectric throws when no activity handles a started intent,
        // so the market link now fails and the app must fall back.
        shadowOf(host.app).checkActivities(true)
        val browser = ComponentName("com.browser", "com.browser.Main")
        shadowOf(host.app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(host.app.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        dialog()!!.findViewById<View>(R.id.install_now).performClick()
        // The web store page for the same package is what the second click starts.
        assertEquals(web, shadowOf(host.app).nextStartedActivity?.data)
    }
}
