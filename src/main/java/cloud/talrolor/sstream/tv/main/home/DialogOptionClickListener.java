/*
 * Maps a dialog button press to an action chosen by the option code fixed at construction. Codes 0
 * and 1 set the shared static DialogFlags.confirmed flag, while 3, 4 and any other code dismiss
 * the dialog.
 */
package cloud.talrolor.sstream.tv.main.home;

import android.content.DialogInterface;

import dialog.DialogFlags;

public final class DialogOptionClickListener implements DialogInterface.OnClickListener {
    public final int option;

    public DialogOptionClickListener(int i) {
        this.option = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The pressed button index in which is ignored; only the stored option decides.
        switch (option) {
            // The confirming cases leave the dialog open.
            case 0:
                DialogFlags.confirmed = true;
                return;
            case 1:
                DialogFlags.confirmed = true;
                return;
            case 2: {
                // Option 2 neither sets the flag nor dismisses.
                return;
            }
            case 3: {
                dialog.dismiss();
                return;
            }
            case 4: {
                dialog.dismiss();
                return;
            }
            default: {
                dialog.dismiss();
                return;
            }
        }
    }
}
