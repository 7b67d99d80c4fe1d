/*
 * Builds the account settings screen from belrenix_preferences. It shows the stored user info as
 * the account summary and wires the sign-out, file browse and downloads entries. The user info is
 * read with Gson from the JSON string in the fragment's shared preferences. Sign-out is delegated
 * to LoginRepository.clean(), and browse and downloads navigate by destination id. Each entry is
 * looked up by key and only wired if the XML defines it.
 */
package cloud.talrolor.sstream.tv.setting.views.account.belrenix

import android.content.SharedPreferences
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import cloud.talrolor.sstream.tv.R
import com.domain.network.api.belrenix.model.BelreNixUserInfor
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation.navigateDefault
import repository.LoginRepository
import repository.TokenRepository

@AndroidEntryPoint
class RealDebirdPreferenceFragment :
    BelreNixPreferenceBaseFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    lateinit var sessionManager: TokenRepository
    @Inject
    lateinit var preferenceHelper: LoginRepository
    @Inject
    lateinit var gson: Gson

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)


        // Must run before the findPreference calls below, which find nothing until a preference
        // screen is set.
        setPreferencesFromResource(R.xml.belrenix_preferences, rootKey)
        // The summary reads the user info that BelreNixLoginFragment saves as JSON under
        // "realdebird-oauth-settings", so the key must stay the same in both files.
        val summaryPref = findPreference<Preference>("pref_belrenix_account_sumary")
        if (summaryPref != null) {
            val pref = preferenceManager.sharedPreferences!!
            // With nothing stored, getString returns "", which Gson parses to null, so the summary
            // ends up empty.
            val userInfo = gson.fromJson<BelreNixUserInfor?>(
                pref.getString(
                    "realdebird-oauth-settings",
                    ""
                ),
                BelreNixUserInfor::class.java
            )

            summaryPref.summary = userInfo?.toString() ?: ""

        }

        val signOutPref = findPreference<Preference>("button_belrenix_signout")
        if (signOutPref != null) {
            signOutPref.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    // Returning true marks the click as handled.
                    preferenceHelper.clean()
                    true
                }
        }

        val browsePref = findPreference<Preference>("button_belrenix_browse")
        if (browsePref != null) {
            browsePref.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    // The destination id must be reachable from the current navigation graph, or
                    // navigation throws.
                    findNavController().navigateDefault(R.id.fileBrowserFragment)
                    true
                }
        }

        val downloadsPref = findPreference<Preference>("button_belrenix_downloaded")
        if (downloadsPref != null) {
            downloadsPref.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    findNavController().navigateDefault(R.id.fileDownloadsFragment)
                    true
                }
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
