package cloud.talrolor.sstream.tv.main.home;

import android.content.DialogInterface;

import cloud.talrolor.sstream.tv.setting.SettingsFragment;
import cloud.talrolor.sstream.tv.setting.views.account.openSubtitles.OpenSubtitlesPreferenceFragment;
import cloud.talrolor.sstream.tv.setting.views.account.trakt.TraktPreferenceFragment;

import com.dorroro.exoplayer.PlayerActivity;

import dialog.DialogFlags;

/**
 * Behavior is fixed by the option passed at construction. Any value other than 0 to 4 takes the
 * default branch.
 */
public final class DialogOptionClickListener implements DialogInterface.OnClickListener {
    public final int option;

    public DialogOptionClickListener(int i) {
        this.option = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (option) {
            case 0:
                // Options 0 and 1 set the same shared flag and do not dismiss the dialog here.
                DialogFlags.confirmed = true;
                return;
            case 1:
                DialogFlags.confirmed = true;
                return;
            case 2: {
                // Option 2 only reads the field and neither sets the flag nor dismisses.
                int state = SettingsFragment.state;
                return;
            }
            case 3: {
                int state = OpenSubtitlesPreferenceFragment.state;
                // Options 3, 4 and the default branch dismiss the dialog explicitly.
                dialog.dismiss();
                return;
            }
            case 4: {
                int state = TraktPreferenceFragment.state;
                dialog.dismiss();
                return;
            }
            default: {
                int state = PlayerActivity.state;
                dialog.dismiss();
                return;
            }
        }
    }
}
