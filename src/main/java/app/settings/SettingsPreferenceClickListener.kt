package app.settings

import androidx.preference.Preference
import androidx.preference.TwoStatePreference
import com.dorroro.ads.R
import app.navigation.navigateDefault
import app.navigation.NavControllerHelper

class SettingsPreferenceClickListener(val fragment: TraktSettingsFragment, val mode: Int) :
    Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        // Mode 0 schedules a sync only when the switch is checked. Every other mode opens the
        // sync screen instead.
        when (mode) {
            0 -> {
                if ((preference as TwoStatePreference).isChecked) {
                    TraktSettingsFragment.SyncScheduler.scheduleSync(fragment.requireContext())
                }
            }

            else -> navigateDefault(
                controller = NavControllerHelper.findNavController(fragment),
                resId = R.id.traktSyncFragment
            )
        }
        return true
    }
}
