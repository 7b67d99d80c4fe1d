package app.screens;

import cloud.talrolor.sstream.tv.main.MainActivity;

/**
 * Cast target for the activity component; injects the main screen.
 */
public interface ScreenInjector {
    void injectMainActivity(MainActivity mainActivity);
}
