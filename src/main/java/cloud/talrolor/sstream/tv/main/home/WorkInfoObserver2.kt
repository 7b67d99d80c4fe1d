/*
 * Reacts to WorkManager updates for the version-check job by showing an update dialog for each
 * succeeded WorkInfo that carries the check tag. The title adds the reported version code, and the
 * message is the description. The positive button opens the update through
 * UpdateDialogClickListener type 0, and the negative button is handled by
 * DialogOptionClickListener.
 */
package cloud.talrolor.sstream.tv.main.home

import androidx.work.WorkInfo
import androidx.work.WorkManager
import cloud.talrolor.sstream.tv.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class WorkInfoObserver2(private val homeFragment: HomeFragment2) :
    (List<WorkInfo>) -> Unit {
    override fun invoke(workInfos: List<WorkInfo>) {

        for (workInfo in workInfos) {
            if (workInfo.tags.contains("check_new_version_woker") && workInfo.state == WorkInfo.State.SUCCEEDED) {

                homeFragment.let {
                    MaterialAlertDialogBuilder(it.requireActivity())
                        .setTitle(it.resources.getString(R.string.new_update) + " - " + workInfo.outputData.getInt("apk_version_code", 0))
                        .setMessage(
                            workInfo.outputData.getString(
                                "apk_description"
                            )
                        )
                        .setPositiveButton(
                            it.resources.getString(R.string.got_it),
                            UpdateDialogClickListener(workInfo, homeFragment, 0)
                        )
                        .setNegativeButton(
                            it.resources.getString(R.string.remind_later),
                            DialogOptionClickListener(0)
                        )
                        .show()
                }
            }

            if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                val wm = WorkManager.getInstance(
                    homeFragment.requireContext()
                )
                wm.cancelUniqueWork("trakt_sync_woker")
            }
        }
    }
}
