/*
 * Dialog show listener that opens a bottom sheet fully expanded with an automatic peek height, for
 * whatever mode value it is built with.
 */
package app.dialogs

import android.content.DialogInterface
import android.view.View
import com.dorroro.ads.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ExpandOnShowListener(private val mode: Int) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // Both branches run the same steps, so every mode value gives the same result.
        when (mode) {
            0 -> {
                // Throws ClassCastException if the dialog is not a BottomSheetDialog, and the !!
                // below throws if the design_bottom_sheet view is not found.
                val d = di as BottomSheetDialog
                val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)!!
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                behavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO)
            }

            else -> {
                val d = di as BottomSheetDialog
                val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)!!
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                behavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO)
            }
        }
    }
}
