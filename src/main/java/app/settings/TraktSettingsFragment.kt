/*
 * Builds the Trakt settings screen from a preference XML resource and wires its preferences to
 * click handlers. The account summary text comes from TraktAccountSummary.summary, using the
 * shared preferences and the injected Gson, so gson must be injected before onCreatePreferences
 * runs. The background-sync switch and the sync button share SettingsPreferenceClickListener and
 * are told apart by modes CODE and 1. The logout and my-list buttons use TaggedHandler with modes
 * 9 and 8. SyncScheduler enqueues a named chain of Trakt sync workers.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import androidx.work.OneTimeWorkRequest
import cloud.talrolor.sstream.tv.R
import com.dorroro.workers.sync.LoadUpNext
import com.dorroro.workers.sync.trakt.SyncCollection
import com.dorroro.workers.sync.trakt.SyncHistory
import com.dorroro.workers.sync.trakt.SyncWatchList
import com.google.gson.Gson
import handlers.TaggedHandler
import javax.inject.Inject
import handlers.TaggedHandler as MultiCallback
import app.runtime.WorkManagerHelper
import prefs.TraktPreference as TraktAccountSummary

class TraktSettingsFragment : BasePreferenceFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * This is lateinit, so reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var gson: Gson

    companion object {
        /**
         * This mode is given to the background-sync switch, where the click listener schedules a
         * sync only if the switch ends up checked.
         */
        const val CODE = 0
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        setPreferencesFromResource(R.xml.trakt_preferences, rootKey)
        // Every lookup uses a safe call, so a key missing from the XML silently skips that
        // preference's wiring instead of crashing.
        findPreference<Preference>("pref_trakt_account_sumary")?.apply {
            setSummary(
                TraktAccountSummary.summary(
                    this@TraktSettingsFragment.preferenceManager.sharedPreferences,
                    gson
                )
            )

        }
        findPreference<SwitchPreference>("pref_sync_on_background")?.onPreferenceClickListener =
            SettingsPreferenceClickListener(this, CODE)
        findPreference<Preference>("button_trakt_logout")?.onPreferenceClickListener =
            TaggedHandler(this, 9)

        findPreference<Preference>("button_my_list")?.onPreferenceClickListener =
            MultiCallback(this, 8)

        findPreference<Preference>("button_sync")?.onPreferenceClickListener =
            SettingsPreferenceClickListener(this, 1)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
    }

    object SyncScheduler {
        /**
         * Enqueues history, watch list, collection and up-next workers as one chain under a single
         * unique work name, so each request follows the previous one in that order.
         */
        fun scheduleSync(context: Context) {
            WorkManagerHelper.getInstance(context)
                .beginUniqueWork(
                    "trakt_sync_woker",
                    2,
                    OneTimeWorkRequest.from(SyncHistory::class.java)
                )
                .then(OneTimeWorkRequest.from(SyncWatchList::class.java))
                .then(OneTimeWorkRequest.from(SyncCollection::class.java))
                .then(OneTimeWorkRequest.from(LoadUpNext::class.java))
                .enqueue()
        }
    }
}
