/*
 * Builds the Premiumize account screen. The summary shows the user stored as JSON under
 * premiumize-oauth-settings, parsed with the injected Gson. The sign-out button gets a
 * TaggedHandler with tag 2 and this fragment as owner.
 */
package cloud.talrolor.sstream.tv.setting.views.account.premiumize

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.Preference
import cloud.talrolor.sstream.tv.R
import com.domain.network.api.premiumize.models.PremiumizeUserInfo
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import handlers.TaggedHandler

@AndroidEntryPoint
class PremiumizePreferenceFragment: PremiumizePreferenceBaseFragment(), SharedPreferences.OnSharedPreferenceChangeListener {
    @Inject lateinit var gson: Gson

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        setPreferencesFromResource(R.xml.premiumize_preferences, rootKey)

        findPreference<Preference>("pref_premiumize_account_sumary")?.let {
            // The !! throws if the preference manager has no SharedPreferences.
            val preferences = preferenceManager.sharedPreferences!!
            val user = gson.fromJson(preferences
                    .getString("premiumize-oauth-settings", ""), PremiumizeUserInfo::class.java)
            // A null parse result gives an empty summary instead of the text null.
            it.summary = user?.toString() ?: ""
        }

        findPreference<Preference>("button_premiumize_signout")?.onPreferenceClickListener = TaggedHandler(this,
                2
        )
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {}

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
