/*
 * One dialog click listener whose action depends on type. Types 0 and 1 open the in-app update
 * screen from a HomeFragment2 or a MyListFragment2, using a finished WorkInfo. Any other value
 * checks a Trakt DeviceCode for a TraktLoginFragment. payload and target must match the type,
 * because each branch casts them and a mismatch throws ClassCastException. For updates, the
 * worker's output data is copied into an UpdateData, which is passed under "updateData" to the
 * appUpdateFragment destination.
 */
package cloud.talrolor.sstream.tv.main.home

import android.content.DialogInterface
import androidx.core.os.bundleOf
import androidx.work.WorkInfo
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.setting.views.account.trakt.TraktLoginFragment
import com.domain.usecases.app.UpdateData
import com.uwetrottmann.trakt5.entities.DeviceCode
import app.navigation.openInGraph
import app.ui.BindingFragment
import utils.AppUtils

class UpdateDialogClickListener(
    private val payload: Any,
    private val target: BindingFragment<*>,
    private val type: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> {
                val workInfo = payload as WorkInfo
                val fragment = target as HomeFragment2

                // Missing string keys become empty strings and missing numbers become 0, so an
                // UpdateData is built even from empty output data.
                val data = UpdateData(
                    workInfo.outputData.getString("apk_url") ?: "",
                    workInfo.outputData.getLong("apk_size", 0L),
                    workInfo.outputData.getString("apk_name") ?: "",
                    workInfo.outputData.getInt("apk_version_code", 0),
                    workInfo.outputData.getString("apk_description") ?: ""
                )
                try {

                    fragment.openInGraph(
                        R.id.appUpdateFragment,
                        bundleOf(
                            Pair(
                                "updateData",
                                data
                            )
                        )
                    )
                } catch (e: Exception) {
                    // If openInGraph throws any exception, the store page for the running app's
                    // package opens instead of the update screen.
                    AppUtils.openStorePage(
                        fragment.requireContext(),
                        fragment.requireContext().packageName
                    )
                }
            }
            // Same as type 0 except that the target is cast to MyListFragment2.
            1 -> {
                val workInfo = payload as WorkInfo
                val fragment = target as MyListFragment2

                val data = UpdateData(
                    workInfo.outputData.getString("apk_url") ?: "",
                    workInfo.outputData.getLong("apk_size", 0L),
                    workInfo.outputData.getString("apk_name") ?: "",
                    workInfo.outputData.getInt("apk_version_code", 0),
                    workInfo.outputData.getString("apk_description") ?: ""
                )
                try {

                    fragment.openInGraph(
                        R.id.appUpdateFragment,
                        bundleOf(
                            Pair(
                                "updateData",
                                data
                            )
                        )
                    )
                } catch (e: Exception) {
                    AppUtils.openStorePage(
                        fragment.requireContext(),
                        fragment.requireContext().packageName
                    )
                }
            }
            else -> {
                (payload as DeviceCode).apply {
                    val fragment = target as TraktLoginFragment
                    // Only a null or empty device code gets a response; any other code makes the
                    // click do nothing.
                    if (device_code.isNullOrEmpty()) {
                        fragment.showSnackBarInfo("Login error!")
                    }
                }
            }
        }
    }


}
