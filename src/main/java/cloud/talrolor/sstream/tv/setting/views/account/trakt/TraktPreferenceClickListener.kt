package cloud.talrolor.sstream.tv.setting.views.account.trakt

import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import cloud.talrolor.sstream.tv.R
import app.navigation.NavigationUtils

/**
 * Handles the Trakt preferences: action 0 schedules a sync, any other action opens the sync screen.
 */

class TraktPreferenceClickListener(val fragment:TraktPreferenceFragment,val action:Int) : Preference.e_2 {

    override fun e(preference: Preference) {
        when(action){
            // For action 0 a sync is scheduled only when preference.p() is true; otherwise the
            // click does nothing.
            0-> if(preference.p())TraktPreferenceFragment.SyncScheduler.enqueueSync(fragment.requireContext())
            else -> NavigationUtils.navigate(fragment.findNavController(), R.id.traktSyncFragment)

        }

    }

}
