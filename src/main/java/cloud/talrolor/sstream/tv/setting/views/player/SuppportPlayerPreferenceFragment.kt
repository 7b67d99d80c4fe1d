/*
 * Shows the player settings screen by inflating R.xml.player_preferences after the HostFragment
 * base setup has run.
 */
package cloud.talrolor.sstream.tv.setting.views.player

import android.content.SharedPreferences
import android.os.Bundle
import app.hilt.base.HostFragment
import cloud.talrolor.sstream.tv.R

class SuppportPlayerPreferenceFragment : HostFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        // Passing rootKey through lets the fragment open at a nested preference screen instead of
        // the root.
        setPreferencesFromResource(R.xml.player_preferences, rootKey)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
    }

}
