/*
 * Builds the Trakt settings screen from an XML resource and fills in an account summary derived
 * from the stored shared preferences. It attaches click handlers to the background-sync switch and
 * to the logout, list and sync buttons. Each handler is built with this fragment and an integer
 * code. The nested SyncScheduler enqueues one uniquely named WorkManager chain: it syncs history,
 * then the watch list, then the collection, and finally loads the up-next list.
 */
package cloud.talrolor.sstream.tv.setting.views.account.trakt

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import handlers.TaggedHandler as PreferenceCallback
import cloud.talrolor.sstream.tv.R
import com.dorroro.workers.sync.LoadUpNext
import com.dorroro.workers.sync.trakt.SyncCollection
import com.dorroro.workers.sync.trakt.SyncHistory
import com.dorroro.workers.sync.trakt.SyncWatchList
import com.google.gson.Gson
import handlers.TaggedHandler as MultiCallback
import prefs.TraktPreference

class TraktPreferenceFragment : TraktPreferenceFragmentBase(),
    OnSharedPreferenceChangeListener {

    companion object {
        const val defaultCode = 0
    }

    /**
     * Must be assigned before onCreatePreferences runs, because the account summary is built with
     * it. Reading it while unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var gson: Gson

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        setPreferencesFromResource(R.xml.trakt_preferences, rootKey)

        findPreference<Preference>("pref_trakt_account_sumary")?.summary =
            TraktPreference.getAccountSummary(preferenceManager.sharedPreferences, gson)

        findPreference<SwitchPreference>("pref_sync_on_background")?.onPreferenceClickListener =
            TraktPreferenceClickListener(this, defaultCode)
        // MultiCallback and PreferenceCallback are both import aliases of TaggedHandler. The
        // logout and my-list buttons therefore share one handler class and differ only by the tags
        // 4 and 2.
        findPreference<Preference>("button_trakt_logout")?.onPreferenceClickListener =
            MultiCallback(this, 4)
        findPreference<Preference>("button_my_list")?.onPreferenceClickListener =
            PreferenceCallback(this, 2)
        // The sync button uses the same listener class as the background-sync switch, but with
        // code 1 instead of defaultCode 0.
        findPreference<Preference>("button_sync")?.onPreferenceClickListener =
            TraktPreferenceClickListener(this, 1)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {}

    /**
     * Holds no state. Its companion exposes the scheduling call, so it can be used without a
     * fragment instance.
     */
    class SyncScheduler {

        companion object {
            fun enqueueSync(context: Context) {
                // ExistingWorkPolicy.KEEP means that while a chain named trakt_sync_woker is still
                // pending or running, a further call adds nothing, so repeated requests cannot
                // start overlapping syncs. Each then step runs only after the previous worker
                // succeeds, and if one worker fails, the later ones do not run.
                WorkManager.getInstance(context)
                    .beginUniqueWork(
                        "trakt_sync_woker",
                        ExistingWorkPolicy.KEEP,
                        OneTimeWorkRequest.from(SyncHistory::class.java)
                    )
                    .then(OneTimeWorkRequest.from(SyncWatchList::class.java))
                    .then(OneTimeWorkRequest.from(SyncCollection::class.java))
                    .then(OneTimeWorkRequest.from(LoadUpNext::class.java))
                    .enqueue()
            }
        }

    }

}
