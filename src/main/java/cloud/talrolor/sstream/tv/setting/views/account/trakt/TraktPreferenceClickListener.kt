package cloud.talrolor.sstream.tv.setting.views.account.trakt

import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.TwoStatePreference
import cloud.talrolor.sstream.tv.R
import app.navigation.NavigationUtils

/**
 * Handles the Trakt preferences: action 0 schedules a sync, any other action opens the sync screen.
 */

class TraktPreferenceClickListener(val fragment:TraktPreferenceFragment,val action:Int) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        when(action){
            // For action 0 a sync is scheduled only when the switch is checked; otherwise the
            // click does nothing.
            0-> if((preference as TwoStatePreference).isChecked)TraktPreferenceFragment.SyncScheduler.enqueueSync(fragment.requireContext())
            else -> NavigationUtils.navigate(fragment.findNavController(), R.id.traktSyncFragment)

        }
        return true
    }

}
