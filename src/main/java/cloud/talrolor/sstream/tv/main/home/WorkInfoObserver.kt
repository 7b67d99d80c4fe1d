/*
 * Reacts to a list of WorkManager job states for the list fragment. A succeeded job tagged for the
 * new version check opens an update dialog. The dialog title carries the apk version code from the
 * job output, and its message is the apk description. Any succeeded job, tagged or not, also
 * cancels the unique work named for the sync.
 */
package cloud.talrolor.sstream.tv.main.home

import androidx.work.WorkInfo
import androidx.work.WorkManager
import cloud.talrolor.sstream.tv.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class WorkInfoObserver(private val myListFragment: MyListFragment2) :
    (List<WorkInfo>) -> Unit {
    override fun invoke(workInfoList: List<WorkInfo>) {
        for (workInfo in workInfoList) {
            val tags = workInfo.tags

            if (tags.contains("check_new_version_woker") && workInfo.state == WorkInfo.State.SUCCEEDED) {
                val data = workInfo.outputData
                val builder = MaterialAlertDialogBuilder(myListFragment.requireActivity())
                    .setTitle("${myListFragment.resources.getString(R.string.new_update)} - ${data.getInt("apk_version_code", 0)}")
                builder.setMessage(data.getString("apk_description"))
                builder.setPositiveButton(
                    myListFragment.resources.getString(R.string.got_it), UpdateDialogClickListener(
                        workInfo, myListFragment, 1
                    )
                )
                builder.setNegativeButton(
                    myListFragment.resources.getString(R.string.remind_later),
                    DialogOptionClickListener(1)
                )
                builder.show()
            }

            // This runs for every succeeded entry in the list, separately from the dialog branch,
            // so one list can cancel the same unique work more than once.
            if (workInfo.state == WorkInfo.State.SUCCEEDED)
                WorkManager.getInstance(
                    myListFragment.requireContext()
                )
                    .cancelUniqueWork(
                        "trakt_sync_woker"
                    )
        }
    }
}
