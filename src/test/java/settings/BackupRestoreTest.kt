/*
 * Backs up the settings and the database through the settings' backup screen into files the test
 * plays the document picker for, changes both, then restores them from those files. pick() stands
 * in for the system picker: it waits for the screen's document intent and returns a file Uri as
 * the picked result. Backups must be written before the data is changed, and the restores are
 * checked by polling, since they finish in the background.
 */
package settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.setting.views.backupRestore.BackupRestoreFragment
import com.domain.persistence.MVDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.ReplacementServers
import start.Host
import java.io.File

/** Settings and database backed up to documents from the settings' backup screen, then restored from them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class BackupRestoreTest {

    companion object {
        @ClassRule @JvmField val servers = ReplacementServers()
    }

    private val host = Host()
    /**
     * The app's default preferences file, read fresh on each access.
     */
    private val prefs get() = host.app.getSharedPreferences(host.app.packageName, Context.MODE_PRIVATE)

    /**
     * The fragment shown in the settings' navigation host, or null while none is.
     */
    private fun screen(): Fragment? = (host.top as? FragmentActivity)?.supportFragmentManager
        ?.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    private fun click(key: String) {
        // Waits for the preference and for the screen to be resumed, so the click reaches a screen
        // that can start the picker.
        assertTrue("no $key on ${screen()}", host.runUntil { (screen() as? PreferenceFragmentCompat)?.findPreference<Preference>(key) != null && screen()!!.isResumed })
        (screen() as PreferenceFragmentCompat).findPreference<Preference>(key)!!.performClick()
    }

    /** The system's document picker: the user picks [file] (the host's part, so the looper is run here). */
    private fun pick(action: String, file: File) {
        // Held across rounds so the first intent found is kept; nextStartedActivity hands each
        // started intent out only once.
        var asked: Intent? = null
        // Up to 200 rounds of idling the main looper with a 20 ms pause, about 4 s of sleeping
        // plus the idle time.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            asked = asked ?: shadowOf(host.app).nextStartedActivity
            // return@repeat ends only the current round: later rounds still idle the looper but
            // skip the sleep.
            if (asked != null) return@repeat
            Thread.sleep(20)
        }
        assertEquals(action, asked?.action)
        // The picked file is delivered as the activity result the fragment waits for.
        shadowOf(host.top as Activity).receiveResult(asked, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // A condition that never holds, so the host just runs for the whole given limit while the
        // backup or restore proceeds.
        host.runUntil(1_500) { false }
    }

    @Test
    fun aRestoredBackupBringsBackTheSettingsAndTheLists() {
        host.startToMain()
        host.top!!.findViewById<View>(R.id.btn_settings)
            .dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        // a setting the user changed: no update checks
        click("pref_auto_check_update")
        assertFalse(prefs.getBoolean("pref_auto_check_update", true))
        // and a set of values kept as a string set
        prefs.edit().putStringSet("picked_languages", setOf("en", "pt")).commit()
        click("pref_backup_header")
        assertTrue(host.runUntil { screen() is BackupRestoreFragment })

        val dir = File(host.app.filesDir, "picked").apply { mkdirs() }
        val settingsFile = File(dir, "settings.backup")
        val databaseFile = File(dir, "database.backup")
        // Each backup button is followed by its own pick, settings first, then database.
        click("button_backup_settings")
        pick(Intent.ACTION_CREATE_DOCUMENT, settingsFile)
        click("button_backup_database")
        pick(Intent.ACTION_CREATE_DOCUMENT, databaseFile)
        // Both files exist and are non-empty once their writes finish.
        assertTrue(host.runUntil { settingsFile.length() > 0 && databaseFile.length() > 0 })

        // later: the setting is changed back and a category leaves the home
        val db = MVDatabase.getInstance(host.app)
        // The category names as they are at backup time, in order, for comparing after the
        // restore.
        val categories = runBlocking { db.categoryDao.getCategories().first() }.map { it.name }
        prefs.edit().putBoolean("pref_auto_check_update", true).remove("picked_languages").commit()
        // Deletes the first category on the IO dispatcher, off the main thread.
        runBlocking(Dispatchers.IO) { db.categoryDao.deleteCategory(db.categoryDao.getCategories().first().first()) }

        click("button_restore_settings")
        pick(Intent.ACTION_OPEN_DOCUMENT, settingsFile)
        click("button_restore_database")
        pick(Intent.ACTION_OPEN_DOCUMENT, databaseFile)

        assertTrue(host.runUntil { !prefs.getBoolean("pref_auto_check_update", true) })
        assertEquals(setOf("en", "pt"), prefs.getStringSet("picked_languages", null))
        // The names must match in the same order, so the restore has to bring the deleted category
        // back in its place.
        assertTrue(host.runUntil { runBlocking { db.categoryDao.getCategories().first() }.map { it.name } == categories })
    }
}
