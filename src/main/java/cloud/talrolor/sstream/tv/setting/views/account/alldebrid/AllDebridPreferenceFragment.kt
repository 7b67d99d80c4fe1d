/*
 * Shows the AllDebrid account settings screen. The summary row displays the user parsed from JSON
 * stored under the alldebrid-oauth-settings key, and the sign-out button deletes that key and
 * blanks the summary.
 */
package cloud.talrolor.sstream.tv.setting.views.account.alldebrid

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.Preference
import cloud.talrolor.sstream.tv.R
import com.domain.network.api.alldebrid.model.User
import com.google.gson.Gson
import alldebrid.AllDebridService

class AllDebridPreferenceFragment :
    AllDebridPreferenceFragmentBase(),
    SharedPreferences.OnSharedPreferenceChangeListener {
    lateinit var settingsStore: AllDebridService

    /**
     * This must be set before onCreatePreferences runs, because that method reads it to parse the
     * stored user, and an unset lateinit throws on first access.
     */
    lateinit var gson: Gson

    override fun onCreatePreferences(bundle: Bundle?, s: String?) {
        super.onCreatePreferences(bundle, s)
        setPreferencesFromResource(R.xml.alldebrid_preferences, s)
        findPreference<Preference>("pref_alldebrid_account_sumary")?.let { signInPref ->
            val preferences = preferenceManager.sharedPreferences
            // A missing key gives the empty default, which Gson parses to null, so the summary
            // falls back to blank.
            val user = gson.fromJson(preferences.getString("alldebrid-oauth-settings", ""), User::class.java) as User?
            signInPref.summary = user?.toString() ?: ""
        }
        findPreference<Preference>("button_alldebrid_signout")?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                // Forget the stored account
                preferenceManager.sharedPreferences.edit().remove("alldebrid-oauth-settings").apply()
                findPreference<Preference>("pref_alldebrid_account_sumary")?.summary = ""
                // Returning true marks the click as handled.
                true
            }
    }

    /**
     * No-op: the shown account text is set in onCreatePreferences and on sign-out.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {}
}
