package app.settings

import androidx.preference.Preference
import com.dorroro.ads.R
import app.navigation.navigateDefault
import app.navigation.NavControllerHelper

class SettingsPreferenceClickListener(val fragment: TraktSettingsFragment, val mode: Int) :
    Preference.e_2 {
    override fun e(preference: Preference) {
        // Mode 0 schedules a sync only when preference.p() is true. Every other mode opens the
        // sync screen instead.
        when (mode) {
            0 -> {
                if (preference.p()) {
                    TraktSettingsFragment.SyncScheduler.scheduleSync(fragment.requireContext())
                }
            }

            else -> navigateDefault(
                controller = NavControllerHelper.findNavController(fragment),
                resId = R.id.traktSyncFragment
            )
        }
    }
}
