package app.hilt.base;

import cloud.talrolor.sstream.tv.setting.SettingsActivity;

// Injector interface for SettingsActivity field injection.
public interface SettingsActivityInjector {
    /**
     * Injects dependencies into the provided activity instance.
     *
     * @param activity The activity into which dependencies should be injected.
     */
    void injectActivity(SettingsActivity activity);
}
