/*
 * Walks each account login in the settings the way a TV remote user would: main screen, Settings
 * entry, Accounts, a login screen, back to the overview, then sign-out. Every step waits through
 * host.runUntil for the screen, preference or view it needs, because navigation and server replies
 * arrive asynchronously. screen() reads the navigation host's primary fragment, and view()
 * searches the activity and any showing dialogs, so helpers work whether a login is a fragment or
 * a dialog. The login state is checked through the overview's summary rows and through the app's
 * default preferences file. The one servers rule is shared by all tests; a system property set by
 * one test is cleared after each test.
 */
package settings

import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.setting.views.account.AccountPreferenaceFragment
import cloud.talrolor.sstream.tv.setting.views.account.premiumize.PremiumizeLoginFragment
import org.junit.After
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.ReplacementServers
import start.Host

/**
 * Each account login of the settings, opened from the main screen's Settings entry, against its replacement
 * server: the accounts overview then shows the account, and signing out brings its login back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class AccountLoginTest {

    companion object {
        @ClassRule @JvmField val servers = ReplacementServers()
        /**
         * A getter rather than a copy, because servers.server is lateinit and only assigned in the
         * rule's before().
         */
        private val server get() = servers.server
    }

    private val host = Host()
    /**
     * The file named after the package, read fresh on each access so it reflects writes made by
     * the app.
     */
    private val prefs get() = host.app.getSharedPreferences(host.app.packageName, Context.MODE_PRIVATE)

    @After
    fun clearSettings() {
        // System properties are process-wide; without this the expired-PIN setting would carry
        // into the tests that run after it.
        System.clearProperty("server.alldebrid.expires")
    }

    /** The screen the settings' navigation shows. */
    private fun screen(): Fragment? = (host.top as? FragmentActivity)?.supportFragmentManager
        ?.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    /**
     * reified lets the check test the fragment type at run time; waiting for isResumed keeps
     * callers from touching a screen still being created, and the failure message names the screen
     * shown instead.
     */
    private inline fun <reified T : Fragment> await(): T {
        assertTrue("no ${T::class.simpleName} but ${screen()}", host.runUntil { screen() is T && screen()!!.isResumed })
        return screen() as T
    }

    /** Opens the accounts overview: main screen, Settings entry (the app's build version on it), Accounts. */
    private fun openAccounts(): AccountPreferenaceFragment {
        // Host starts the app and brings it to its main screen.
        host.startToMain()
        // A DPAD_CENTER key event rather than performClick, as a remote would send it.
        host.top!!.findViewById<View>(R.id.btn_settings)
            .dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        assertTrue("no SettingsActivity", host.runUntil { screen() is PreferenceFragmentCompat })
        // The summary begins with a space before "Build version: 1.0" and a line break after it.
        assertTrue(pref("pref_device_info").summary.toString().startsWith(" Build version: 1.0\n"))
        click("pref_accounts_header")
        // The type is inferred from the return type, so this waits for an
        // AccountPreferenaceFragment.
        return await()
    }

    /**
     * Only valid when the current screen is a preference fragment holding the key; otherwise the
     * cast or the !! throws.
     */
    private fun pref(key: String): Preference = (screen() as PreferenceFragmentCompat).findPreference(key)!!

    private fun click(key: String) {
        // Waits until the key exists, since the screen may still be switching when the previous
        // step returns.
        assertTrue("no $key on ${screen()}", host.runUntil { (screen() as? PreferenceFragmentCompat)?.findPreference<Preference>(key) != null })
        pref(key).performClick()
    }

    private fun click(id: Int) {
        assertTrue("no view $id shown", host.runUntil { view(id)?.isShown == true })
        view(id)!!.performClick()
    }

    /**
     * The activity's view tree is searched before each showing dialog, so an id present in both
     * resolves to the activity's view.
     */
    private fun view(id: Int): View? = (listOfNotNull(host.top?.window?.decorView) +
        ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView })
        .firstNotNullOfOrNull { it.findViewById<View>(id) }

    private fun back() {
        (host.top as FragmentActivity).onBackPressedDispatcher.onBackPressed()
    }

    /**
     * A substring match against any text on screen, not an exact one.
     */
    private fun shows(text: String) = assertTrue("\"$text\" not in ${host.texts()}", host.runUntil { host.texts().any { text in it } })

    /** The sign-out dialog's answer. */
    private fun confirm() {
        // Waits for a showing AlertDialog, then presses the positive button of the last showing
        // dialog, taken as the topmost one.
        assertTrue("no dialog", host.runUntil { ShadowDialog.getShownDialogs().any { it.isShowing && it is AlertDialog } })
        (ShadowDialog.getShownDialogs().last { it.isShowing } as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** The overview shows the account in [summaryKey] after a login, and the login in its place after signing out. */
    private fun assertSignedIn(summaryKey: String, account: String) {
        val overview = await<AccountPreferenaceFragment>()
        val summary = overview.findPreference<Preference>(summaryKey)!!
        // The summary must be visible and contain the account name, not just equal it.
        assertTrue("$summaryKey: ${summary.summary}", summary.isVisible && account in summary.summary.toString())
    }

    @Test
    fun traktDeviceCode() {
        openAccounts()
        // the two sign-in rows are told apart by their service's name
        assertTrue(host.texts().toString(), host.runUntil { host.texts().containsAll(listOf("Trakt", "Real-Debrid")) })
        click("pref_trakt_account_login")
        shows("Log in with a code")
        // The device-code button sits in a login view, so it is found through view() and clicked
        // once it is shown.
        click(R.id.btn_auth_device_code)
        // the code to enter on Trakt's activation page, while the app polls for the token
        assertTrue(host.runUntil { ShadowDialog.getShownDialogs().any { it.isShowing } })
        // The sync screen opens only after the polled token has been received.
        await<cloud.talrolor.sstream.tv.setting.views.account.trakt.TraktSyncFragment>()
        // the sync screen names its steps over its button
        listOf("History", "Watch list", "Collection", "Up next").forEach { shows(it) }
        // Back from the sync screen to the overview.
        back()
        // "local-user" is the user name the replacement server gives the signed-in Trakt account.
        assertSignedIn("pref_trakt_account_sumary", "local-user")
        // the token is stored where the Trakt client reads it, with its expiry ahead
        assertTrue(!prefs.getString("trakt.access_token", null).isNullOrEmpty() && prefs.getLong("trakt.access_token_expiry", 0) > System.currentTimeMillis())
        // While signed in, the login row is hidden and the summary row takes its place.
        assertFalse(pref("pref_trakt_account_login").isVisible)

        click("pref_trakt_account_sumary")
        click("button_trakt_logout")
        // Trakt's sign-out asks for confirmation before it clears anything.
        confirm()
        await<AccountPreferenaceFragment>()
        assertTrue(host.runUntil { pref("pref_trakt_account_login").isVisible && !pref("pref_trakt_account_sumary").isVisible })
        // Signing out removes the token, so the default null comes back.
        assertEquals(null, prefs.getString("trakt.access_token", null))
    }

    @Test
    fun belreNixDeviceCode() {
        openAccounts()
        click("pref_belrenix_account_login")
        shows("Log in here")
        click(R.id.btn_auth_device_code)
        await<cloud.talrolor.sstream.tv.setting.views.account.belrenix.RealDebirdPreferenceFragment>()
        // Dialogs still open from the code step are dismissed so that view() and confirm() in
        // later steps don't find them.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        back()
        assertSignedIn("pref_belrenix_account_sumary", "UserName: user")

        click("pref_belrenix_account_sumary")
        // This sign-out has no confirmation dialog, so back() follows directly.
        click("button_belrenix_signout")
        back()
        await<AccountPreferenaceFragment>()
        assertTrue(host.runUntil { pref("pref_belrenix_account_login").isVisible && !pref("pref_belrenix_account_sumary").isVisible })
        // The token is left as an empty string rather than removed, so the default null is not
        // returned.
        assertEquals("", prefs.getString("realdebird.access_token", null))
    }

    @Test
    fun allDebridPin() {
        openAccounts()
        // AllDebrid has no separate login row: its summary row opens the login while signed out.
        click("pref_alldebrid_account_sumary")
        // the PIN under its words, above its confirm button
        shows("enter this PIN")
        // bottom <= top means the PIN ends above the confirm button, with no overlap.
        assertTrue(host.runUntil { view(R.id.buttonLogin)!!.isShown && view(R.id.pinCode)!!.bottom <= view(R.id.buttonLogin)!!.top })
        assertTrue((view(R.id.pinCode) as android.widget.TextView).text.isNotBlank())
        // confirmed before the PIN is entered on AllDebrid's page: the error, then the login
        click(R.id.buttonLogin)
        shows("The PIN code has not been activated yet.")
        // The second confirmation of the same PIN leads on to the signed-in screen.
        click(R.id.buttonLogin)
        await<cloud.talrolor.sstream.tv.setting.views.account.alldebrid.AllDebridPreferenceFragment>()
        back()
        // "reader" is the name the replacement server gives the AllDebrid account.
        assertSignedIn("pref_alldebrid_account_sumary", "reader")

        click("pref_alldebrid_account_sumary")
        click("button_alldebrid_signout")
        back()
        await<AccountPreferenaceFragment>()
        // Signed out, the summary shows the login string again instead of an account.
        assertTrue(host.runUntil { pref("pref_alldebrid_account_sumary").summary == host.app.getString(R.string.login) })
    }

    @Test
    fun anExpiredAllDebridPinShowsItsError() {
        // A test-only server setting, cleared again in clearSettings().
        System.setProperty("server.alldebrid.expires", "0")
        openAccounts()
        click("pref_alldebrid_account_sumary")
        click(R.id.buttonLogin)
        shows("The PIN code has not been activated yet.")
        // the second answer is awaited, so that its snackbar shows within this test
        val login = screen() as cloud.talrolor.sstream.tv.setting.views.account.alldebrid.AllDebridLoginFragment
        // The current error is kept so that the next one can be told apart by identity, since both
        // carry the same message.
        val first = login.viewModel.errorLiveData.value
        click(R.id.buttonLogin)
        // A new error object with the same message shows that the second press was answered and
        // not just the first left in place.
        assertTrue(host.runUntil { login.viewModel.errorLiveData.value.let { it !== first && it?.message == "The PIN code has not been activated yet." } })
        // No AllDebrid settings were stored for the failed login.
        assertEquals(null, prefs.getString("alldebrid-oauth-settings", null))
    }

    @Test
    fun premiumizeKey() {
        openAccounts()
        click("pref_premiumize_account_sumary")
        val login = await<PremiumizeLoginFragment>()
        assertEquals("API key", login.binding.keyInput.hint.toString())
        shows("Login")
        // A key the server rejects gives the failure text; the correct key is then typed into the
        // same field.
        login.binding.keyInput.setText("not-a-key")
        click(R.id.buttonLogin)
        shows("Login failed!!!")
        login.binding.keyInput.setText("pm-local")
        click(R.id.buttonLogin)
        await<cloud.talrolor.sstream.tv.setting.views.account.premiumize.PremiumizePreferenceFragment>()
        back()
        // "1001" is the customer id the replacement server returns for the key.
        assertSignedIn("pref_premiumize_account_sumary", "1001")

        click("pref_premiumize_account_sumary")
        click("button_premiumize_signout")
        // No back() here: the test expects Premiumize's sign-out to return to the overview by
        // itself.
        await<AccountPreferenaceFragment>()
        assertTrue(host.runUntil { pref("pref_premiumize_account_sumary").summary == host.app.getString(R.string.login) })
    }

    @Test
    fun openSubtitlesPassword() {
        openAccounts()
        click("pref_open_subtitle_summary")
        // The login form may sit in a dialog, so its fields are looked for through view().
        assertTrue(host.runUntil { view(R.id.usernameEditText) != null })
        assertEquals(listOf("Username", "Password"), listOf(R.id.usernameEditText, R.id.passwordEditText).map { (view(it) as EditText).hint.toString() })
        (view(R.id.usernameEditText) as EditText).setText("reader")
        (view(R.id.passwordEditText) as EditText).setText("wrong")
        click(R.id.loginButton)
        // The failure text is read from resources, so it matches in any app language.
        shows(host.app.getString(R.string.failed_login))
        (view(R.id.passwordEditText) as EditText).setText("secret")
        click(R.id.loginButton)
        await<cloud.talrolor.sstream.tv.setting.views.account.openSubtitles.OpenSubtitlesPreferenceFragment>()
        back()
        // Only the "ID: " prefix is checked, not the id value after it.
        assertSignedIn("pref_open_subtitle_summary", "ID: ")

        click("pref_open_subtitle_summary")
        click("button_open_subtitles_logout")
        // Sign-out confirmed through the dialog's positive button.
        confirm()
        await<AccountPreferenaceFragment>()
        // Signed out, the summary shows the OpenSubtitles login string.
        assertTrue(host.runUntil { pref("pref_open_subtitle_summary").summary == host.app.getString(R.string.opensubtitle_login) })
    }
}
