/*
 * Shows whether each streaming and subtitle account is signed in, and sends each row either to
 * that account's settings screen or to its login flow. Every time the fragment resumes, it decodes
 * account JSON from shared preferences with Gson and rebuilds the summaries, visibility and click
 * targets, so a login finished on another screen appears on return. OpenSubtitles login happens in
 * a dialog on this screen. The request runs on the IO dispatcher, the token and user are saved,
 * and then the UI updates on the main thread. A changed TMDB key preference is copied into the
 * injected provider.
 */
package cloud.talrolor.sstream.tv.setting.views.account

import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import cloud.talrolor.sstream.tv.R
import com.domain.network.api.openSubtitle.models.LoginRequest
import com.domain.network.api.openSubtitle.models.User
import com.domain.network.api.premiumize.models.PremiumizeUserInfo
import com.domain.network.api.belrenix.model.BelreNixUserInfor
import com.google.gson.Gson
import com.uwetrottmann.trakt5.entities.Settings
import dagger.hilt.android.AndroidEntryPoint
import app.picker.DateFormats
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigation.navigateDefault
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter
import network.api.ServiceProvider
import subtitles.OpenSubtitleOAuthSettings
import subtitles.SubtitleService
import java.io.IOException
import javax.inject.Inject

@AndroidEntryPoint
class AccountPreferenaceFragment: AccountPreferenceFragmentBase(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Sends the OpenSubtitles login request from the dialog built in onResume.
     */
    @Inject
    lateinit var openSubtitleV1Api: SubtitleService

    /**
     * Its apiKey fills the TMDB key field and is overwritten whenever that preference changes.
     */
    @Inject
    lateinit var tmdb: ServiceProvider

    /**
     * Decodes the stored Trakt, belrenix, AllDebrid and Premiumize account JSON; the OpenSubtitles
     * user is decoded with the gson held by openSubtitleOAuthSettings instead.
     */
    @Inject
    lateinit var gson: Gson

    /**
     * The OpenSubtitles token and user JSON are read and written through its preferences, not
     * through this screen's preference manager.
     */
    @Inject
    lateinit var openSubtitleOAuthSettings: OpenSubtitleOAuthSettings


    /**
     * Holds the most recently shown login dialog so the coroutine can dismiss it after a
     * successful login; it is null until the dialog first opens, and each click on the summary
     * replaces it.
     */
    var loginDialog: AlertDialog? = null

    //getting all the prefs
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        // Loads the screen's preferences after the base setup; findPreference here and in onResume
        // finds nothing before this runs.
        setPreferencesFromResource(R.xml.service_preferences, rootKey)
        findPreference<EditTextPreference?>("pref_tmdb_api_key")?.apply {
            // Setting text also persists it, so the stored preference matches the key the provider
            // currently holds.
            text = tmdb.apiKey
        }
    }

    /**
     * Gson returns null for the empty-string default, so a missing key leaves that account null
     * and picks its login branch below.
     */
    override fun onResume() {
        //trakt data
        val settings = gson.fromJson(
            preferenceManager.sharedPreferences.getString("trakt-oauth-settings", ""),
            Settings::class.java
        )

        //belrenix data
        val instant = gson.fromJson(
            preferenceManager.sharedPreferences.getString("realdebird-oauth-settings", ""),
            BelreNixUserInfor::class.java
        )

        // The alldebrid User is written in full because the OpenSubtitles User is already imported
        // under that name.
        val all_debrid_user = gson.fromJson(
            preferenceManager.sharedPreferences.getString("alldebrid-oauth-settings", ""),
            com.domain.network.api.alldebrid.model.User::class.java
        )
        //premiumize data
        val instant2 = gson.fromJson(
            preferenceManager.sharedPreferences.getString("premiumize-oauth-settings", ""),
            PremiumizeUserInfo::class.java
        )


        //pref_trakt_account_sumary
        val traktSumary = findPreference<Preference>("pref_trakt_account_sumary")
        // Each Trakt branch shows one of the two rows and hides the other.
        val traktLogin = findPreference<Preference>("pref_trakt_account_login")
        // When signed in, only the summary row is visible; it opens the account's screen (sign out).
        if (settings != null) {
            traktSumary?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                findNavController().navigateDefault(R.id.traktPreferenceFragment)
                true
            }
            // For a user named alice, the first line reads "UserName: alice" and the second shows
            // the join time, converted to local date-time and formatted with the app's date-time
            // pattern.
            traktSumary?.summary =
                "UserName: ${settings.user.username}\nJoined at: ${
                    settings.user.joined_at.toLocalDateTime().format(
                        DateTimeFormatter.ofPattern(DateFormats.getDateTimePattern())
                    )
                }"
            traktSumary?.isVisible = true
            traktLogin?.isVisible = false
        } else {
            traktLogin?.summary = resources.getString(R.string.login)
            traktSumary?.isVisible = false
            traktLogin?.isVisible = true
            traktLogin?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                findNavController().navigateDefault(R.id.traktLoginFragment)
                true
            }
        }

        //RealDebird
        val realDebirdSumary = findPreference<Preference>("pref_belrenix_account_sumary")
        // This uses the same two-row switch as Trakt; expiration must be text that
        // OffsetDateTime.parse accepts, or the parse throws inside onResume.
        val belrenixLogin = findPreference<Preference>("pref_belrenix_account_login")
        if (instant != null) {
            realDebirdSumary?.summary =
                "UserName: ${instant.username}\nExpired At: ${
                    OffsetDateTime.parse(instant.expiration).toLocalDateTime().format(
                        DateTimeFormatter.ofPattern(DateFormats.getDateTimePattern())
                    )
                }"
            realDebirdSumary?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                findNavController().navigateDefault(R.id.realDebirdPreferenceFragment)
                true
            }
            realDebirdSumary?.isVisible = true
            belrenixLogin?.isVisible = false
        } else {
            belrenixLogin?.summary = resources.getString(R.string.login)
            realDebirdSumary?.isVisible = false
            belrenixLogin?.isVisible = true
            belrenixLogin?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                findNavController().navigateDefault(R.id.belreNixLoginFragment)
                true
            }
        }

        //AllDebrid
        val allDebirdSumary = findPreference<Preference>("pref_alldebrid_account_sumary")
        // AllDebrid uses a single row whose summary and click target both switch with the sign-in
        // state, instead of toggling visibility.
        if (all_debrid_user != null) {
            allDebirdSumary?.summary = all_debrid_user.toShortString()
            allDebirdSumary?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                findNavController().navigateDefault(R.id.allDebridPreferenceFragment)
                true
            }
        } else {
            allDebirdSumary?.summary = resources.getString(R.string.login)
            allDebirdSumary?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                findNavController().navigateDefault(R.id.allDebridLoginFragment)
                true
            }
        }

        //premiumize
        val premiumizeCard = findPreference<Preference>("pref_premiumize_account_sumary")
        // Premiumize counts as signed in when the decoded object's toString is non-blank; a null
        // object becomes an empty string and shows the login prompt.
        val items = instant2?.toString() ?: ""
        if (items.isNotBlank()) {
            premiumizeCard?.summary = items
            premiumizeCard?.setOnPreferenceClickListener {
                findNavController().navigateDefault(R.id.premiumizePreferenceFragment)
                true
            }

        } else {
            premiumizeCard?.summary = resources.getString(R.string.login)
            premiumizeCard?.setOnPreferenceClickListener {
                findNavController().navigateDefault(R.id.premiumizeLoginFragment)
                true
            }
        }
        val open_subtitle_summary = findPreference<Preference>("pref_open_subtitle_summary")
        val userJson = openSubtitleOAuthSettings.preferences.getString("pref_open_subtitle_user", "")
        // isNullOrEmpty covers both a missing value and a null return, so fromJson only ever
        // receives non-empty text.
        val user = if (userJson.isNullOrEmpty()) {
            null
        } else {
            openSubtitleOAuthSettings.gson.fromJson(userJson, User::class.java)
        }
        if (user != null) {
            open_subtitle_summary?.summary = "ID: ${user.user_id} \nLevel: ${user.level}"
            open_subtitle_summary?.setOnPreferenceClickListener {
                findNavController().navigateDefault(R.id.openSubtitlesPreferenceFragment)
                true
            }


        } else {
            open_subtitle_summary?.summary = resources.getString(R.string.opensubtitle_login)
            open_subtitle_summary?.setOnPreferenceClickListener {
                // A new view and dialog are built on every click, so earlier input and error text
                // do not carry over.
                val dialogView =
                    layoutInflater.inflate(R.layout.open_subtitles_login_dialog, null)
                val usernameEditText =
                    dialogView.findViewById<EditText>(R.id.usernameEditText)
                val passwordEditText =
                    dialogView.findViewById<EditText>(R.id.passwordEditText)
                val loginButton = dialogView.findViewById<Button>(R.id.loginButton)
                val textError = dialogView.findViewById<TextView>(R.id.textError)
                loginButton.setOnClickListener {
                    val username = usernameEditText.text.toString()
                    val password = passwordEditText.text.toString()
                    // The blocking execute call runs on the IO dispatcher within the view's
                    // lifecycle scope, so if the view is destroyed first the coroutine is
                    // cancelled and the UI block below is skipped.
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        // A network IOException yields a null response, which falls into the error
                        // branch just like an unsuccessful status.
                        val response = try {
                            openSubtitleV1Api.login(
                                LoginRequest(
                                    username = username,
                                    password = password
                                )
                            ).execute()
                        } catch (e: IOException) {
                            null
                        }
                        // The switch to Main is needed because the summary, dialog and navigation
                        // below touch the UI.
                        withContext(Dispatchers.Main) {
                            if (response?.isSuccessful == true) {
                                val loginData = response?.body()
                                // A successful response without a body matches neither branch:
                                // nothing is saved, and the dialog stays open with no error shown.
                                if (loginData != null) {
                                    // The token and user JSON are saved by two separate apply
                                    // calls; the user JSON is what the next onResume reads to
                                    // choose the signed-in branch.
                                    openSubtitleOAuthSettings.preferences.edit()
                                        .putString("pref_open_subtitle_access_token", loginData.token)
                                        .apply()
                                    openSubtitleOAuthSettings.preferences.edit()
                                        .putString(
                                            "pref_open_subtitle_user",
                                            openSubtitleOAuthSettings.gson.toJson(loginData.user)
                                        )
                                        .apply()
                                    open_subtitle_summary?.summary =
                                        "ID: ${loginData.user.user_id} \nLevel: ${loginData.user.level}"
                                    loginDialog?.dismiss()
                                    findNavController().navigateDefault(R.id.openSubtitlesPreferenceFragment)
                                }
                            } else {
                                // This is shown after a failed status or a network error, and the
                                // dialog stays open for another attempt.
                                textError.isVisible = true
                                textError.text = resources.getString(R.string.failed_login)
                            }
                        }
                    }
                }
                val builder = AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat)
                builder.setTitle(R.string.login)
                builder.setView(dialogView)
                // show() both displays the dialog and returns it; keeping the result lets the
                // success path dismiss it.
                loginDialog = builder.show()

                true
            }
        }

        // The base onResume runs only after every row has been set up.
        super.onResume()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        when (key) {
            "pref_tvdb_api_key" -> {
            }
            "pref_tmdb_api_key" -> {
                // A null SharedPreferences or a missing value sets the key to an empty string.
                tmdb.apiKey = sharedPreferences?.getString(key, "") ?: ""
            }
        }
    }
}
