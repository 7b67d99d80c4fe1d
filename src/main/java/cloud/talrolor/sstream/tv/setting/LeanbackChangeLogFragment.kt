package cloud.talrolor.sstream.tv.setting

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cloud.talrolor.sstream.tv.BuildConfig
import cloud.talrolor.sstream.tv.R

/**
 * The change log of this version, opened from the settings' "show_change_log" entry; the
 * no-argument form is the one the fragment manager uses to restore it.
 */
class LeanbackChangeLogFragment(val versionName: String = BuildConfig.VERSION_NAME) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Dialog)
            .setTitle(getString(R.string.change_log) + " " + versionName)
            .setView(layoutInflater.inflate(R.layout.dialog_changelog, null))
            .setPositiveButton("OK", null)
            .create()

    fun show(manager: FragmentManager) = show(manager, "change_log")
}
