/*
 * Base preference screen that keeps its values in a private SharedPreferences file named after the
 * package. It registers the subclass as a change listener when the subclass implements one, and
 * removes it in onDestroy. It can also click one preference once when the screen resumes.
 */
package app.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

abstract class PreferenceFragmentBase : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Without a context, the preference manager keeps its default file name and mode.
        context?.let {
            // Store the preferences in a private file named after the package
            preferenceManager.sharedPreferencesName = it.packageName
            preferenceManager.sharedPreferencesMode = Context.MODE_PRIVATE
        }
        if (this is SharedPreferences.OnSharedPreferenceChangeListener) {
            preferenceManager.sharedPreferences!!.registerOnSharedPreferenceChangeListener(this)
        }
    }

    final override fun onDestroy() {
        if (this is SharedPreferences.OnSharedPreferenceChangeListener) {
            preferenceManager.sharedPreferences!!.unregisterOnSharedPreferenceChangeListener(this)
        }
        super.onDestroy()
    }

    @SuppressLint("RestrictedApi")
    final override fun onResume() {
        super.onResume()
        // The key is removed once read, so a later resume does not click again; a key with no
        // matching preference gives null, and nothing is clicked.
        val forceClick = arguments?.getString("force_pref_click")
        if (forceClick != null) {
            arguments?.remove("force_pref_click")
            val pref = findPreference<Preference>(forceClick)
            pref?.performClick()
        }
    }
}
