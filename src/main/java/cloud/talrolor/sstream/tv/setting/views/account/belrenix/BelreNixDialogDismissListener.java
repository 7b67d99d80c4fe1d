/*
 * Closes the dialog whenever one of its buttons is clicked; the index of the clicked button is not
 * used.
 */
package cloud.talrolor.sstream.tv.setting.views.account.belrenix;

import android.content.DialogInterface;

public final class BelreNixDialogDismissListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultIndex = RealDebirdPreferenceFragment.DEFAULT_INDEX;
        dialogInterface.dismiss();
    }
}
