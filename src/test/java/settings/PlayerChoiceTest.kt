/*
 * These tests check that the external player chosen in the settings is stored and then used to
 * play a stream. Each test gets a new Host, which walks from the launcher to the main screen and
 * opens the settings. `choosePlayer` then applies a value to the "player_list" preference in the
 * same two steps as the list's dialog: the change listener is asked first, and the value is stored
 * only if the listener accepts it. With the package installed, the first test follows a movie from
 * its home row to its stream list and reads the outgoing intent. Without the package, the second
 * test expects "EXO" to stay.
 */
package settings

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ListRow
import androidx.preference.ListPreference
import app.views.StreamRow
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.main.home.HomeFragment2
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
import server.ReplacementServers
import start.Host

/** The player chosen in the settings is kept and is the one a stream then plays in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class PlayerChoiceTest {

    companion object {
        /**
         * The package the first test installs through Robolectric's package manager, and the
         * package the outgoing player intent must name.
         */
        private const val MX = "com.mxtech.videoplayer.ad"
        /**
         * The class rule starts the replacement servers once, and both tests share them.
         */
        @ClassRule @JvmField val servers = ReplacementServers()
    }

    /**
     * JUnit creates a new instance for each test, so each test gets its own Host, and Host's init
     * clears the WorkManager and database singletons.
     */
    private val host = Host()
    /**
     * As a getter, this reads the preferences again on each use: the private file named after the
     * package, where "player_list" is stored.
     */
    private val prefs get() = host.app.getSharedPreferences(host.app.packageName, Context.MODE_PRIVATE)

    /**
     * Searches depth first and returns the first view, in pre-order, that has both the id and the
     * type, or null if no view matches.
     */
    private fun <T : View> find(view: View, type: Class<T>, id: Int): T? = when {
        view.id == id && type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type, id) }
        else -> null
    }

    /** Main screen, Settings entry, then the player list: the user picks [name] as the list's dialog does. */
    private fun choosePlayer(name: String): SettingsFragment {
        host.startToMain()
        // Sends a DPAD_CENTER key-down to the settings button, as a remote's select press would,
        // instead of calling performClick.
        host.top!!.findViewById<View>(R.id.btn_settings)
            .dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        // A lambda, so each call asks the nav host again for its primary fragment; it gives null
        // until the settings are shown.
        val settings = { (host.top as? FragmentActivity)?.supportFragmentManager?.findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager?.primaryNavigationFragment as? SettingsFragment }
        assertTrue("no settings", host.runUntil { settings()?.isResumed == true })
        val list = settings()!!.findPreference<ListPreference>("player_list")!!
        // Precondition: the name must be one of the list's entry values; on failure, the message
        // prints them all.
        assertTrue(list.entryValues.toList().toString(), name in list.entryValues)
        // If the listener returns false, the value is never set and the stored preference stays as
        // it was; the second test depends on this.
        if (list.callChangeListener(name)) list.value = name
        // The condition never holds, so this call just runs the main looper for one second so the
        // listener's follow-up work can finish.
        host.runUntil(1_000) { false }
        return settings()!!
    }

    @Test
    fun aChosenInstalledPlayerIsKeptAndPlaysTheStream() {
        // The package is installed before choosing, so the change listener finds it present.
        shadowOf(host.app.packageManager).installPackage(PackageInfo().apply { packageName = MX })
        val settings = choosePlayer("MXFree")
        assertEquals("MXFree", prefs.getString("player_list", null))
        // The preference's summary must begin with the chosen name.
        assertTrue(settings.findPreference<ListPreference>("player_list")!!.summary.toString().startsWith("MXFree"))
        (host.top as FragmentActivity).onBackPressedDispatcher.onBackPressed()
        // The back press must end the settings and leave MainActivity on top.
        assertTrue("settings not left", host.runUntil { host.top?.javaClass?.simpleName == "MainActivity" })

        // home row, movie detail, its stream list: the stream plays in the chosen app
        val rows = ((host.top as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container) as HomeFragment2).categoryRowFragment
        val row = host.homeMovieRow()
        // Clicks the first MovieEntity of the filled movie row, as leanback would, passing the row
        // as the row argument.
        rows.onItemViewClickedListener.onItemClicked(null, row.adapter.unmodifiableList<Any>().filterIsInstance<MovieEntity>().first(), null, row as ListRow)
        assertTrue("no DetailActivity", host.runUntil { host.top?.javaClass?.simpleName == "DetailActivity" })
        val play = { host.top?.window?.decorView?.let { find(it, View::class.java, R.id.btnPlay) } }
        assertTrue("no play button", host.runUntil { play() != null })
        play()!!.performClick()
        assertTrue("no StreamActivity", host.runUntil { host.top?.javaClass?.simpleName == "StreamActivity" })
        val list = (host.top as FragmentActivity).supportFragmentManager.fragments
            .flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<StreamFragment>().single()
        // Allows up to 60 s for the stream sites to answer.
        assertTrue("no stream listed", host.runUntil(60_000) { list.adapter != null && list.adapter.size() > 0 })
        val streams = list.adapter.get(0) as StreamRow
        val stream = streams.streamAdapter.get(0) as StreamEntity
        list.onItemViewClickedListener.onItemClicked(null, stream, null, streams)

        // the other app's activity is not this app's to start: the intent is read where Android receives it
        // (after the house ad of the backend's ads config, which the app shows before playing)
        var started: Intent? = null
        // Up to 200 rounds of about 50 ms. The loop does not call runUntil, because runUntil
        // passes every started intent to Host.start. Here each intent is taken off the queue, and
        // only one aimed at another package is kept.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            started = started ?: shadowOf(host.app).nextStartedActivity?.takeIf { it.component?.packageName != host.app.packageName }
            // return@repeat ends only the current round and skips its sleep; later rounds still
            // idle, but the elvis on `started` keeps the first match.
            if (started != null) return@repeat
            Thread.sleep(50)
        }
        assertEquals(MX, started?.`package`)
        // The intent's data must be exactly the stream's resolved URL.
        assertEquals(stream.resolvedUrl, started?.data.toString())
    }

    @Test
    fun aPlayerThatIsNotInstalledIsNotKept() {
        // MX is not installed here.
        val settings = choosePlayer("MXFree")
        // The preference's value stays "EXO" after the listener refuses the choice.
        assertEquals("EXO", settings.findPreference<ListPreference>("player_list")!!.value)
        // Some text on screen, such as a message, must name the refused player.
        assertTrue(host.texts().toString(), host.texts().any { "MXFree" in it })
        assertEquals("EXO", prefs.getString("player_list", null))
    }
}
