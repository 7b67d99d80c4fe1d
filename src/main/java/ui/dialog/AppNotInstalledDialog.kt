/*
 * Bottom sheet telling the user an app is missing and offering to install it. The app name and
 * package name come from the fragment arguments: the name fills the message and the package name
 * goes to AppUtils.openStorePage when the install button is tapped.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialogs.ExpandOnShowListener
import cloud.talrolor.sstream.tv.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView
import utils.AppUtils

class AppNotInstalledDialog : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val appName = arguments?.getString("appName")
        val packageName = arguments?.getString("packageName")
        val mView = layoutInflater.inflate(
            R.layout.app_not_install_dialog, viewGroup, false
        ) as ConstraintLayout
        val textView = mView.findViewById<MaterialTextView>(R.id.app_not_install)
        // If the "appName" argument is absent, the null is formatted as the text "null".
        textView.text = String.format(resources.getString(R.string.app_not_install), appName)
        // The string template turns a missing package name into the text "null" rather than
        // passing null.
        mView.findViewById<AppCompatButton>(R.id.install_now).setOnClickListener {
            // The store app opens this package's details page; with none installed, the web page opens.
            AppUtils.openStorePage(mView.context, "$packageName")
        }
        // A DialogFragment creates its dialog before onCreateView, so the listener is attached
        // before the sheet is shown.
        dialog?.setOnShowListener(ExpandOnShowListener(0))

        return mView
    }
}
