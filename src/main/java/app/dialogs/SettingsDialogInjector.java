package app.dialogs;

import cloud.talrolor.sstream.tv.setting.views.MediaContentPrefFragment;

/**
 * Cast target for the fragment component; injects the media content settings screen.
 */
public interface SettingsDialogInjector {
    void injectMediaContentPrefFragment(MediaContentPrefFragment mediaContentPrefFragment);
}
