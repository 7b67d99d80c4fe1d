/*
 * Finishes login once account settings arrive: it logs the username, stores the settings as JSON,
 * swaps the login screen for the sync screen and schedules a sync.
 */
package cloud.talrolor.sstream.tv.setting.views.account.trakt

import androidx.navigation.fragment.findNavController
import cloud.talrolor.sstream.tv.R
import com.uwetrottmann.trakt5.entities.Settings
import logging.AppLog as Logger
import app.navigation.NavigationUtils

class TraktLoginSettingsCallback(private val fragment: TraktLoginFragment) :
    (Settings) -> Unit {
    override fun invoke(settings: Settings) {
        val username = settings.user?.username
        Logger.log(username)
        // commit writes synchronously, so the JSON is saved before navigation starts.
        fragment.preferences.edit()
            .putString("trakt-oauth-settings", fragment.gson.toJson(settings)).commit()
        fragment.findNavController()
            .popBackStack(R.id.traktLoginFragment,true)
        NavigationUtils.navigate(fragment.findNavController(), R.id.traktSyncFragment)
    TraktPreferenceFragment.SyncScheduler.enqueueSync(fragment.requireContext())

    }
}
