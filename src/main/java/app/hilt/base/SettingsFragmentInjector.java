package app.hilt.base;

import cloud.talrolor.sstream.tv.setting.SettingsFragment;

// Injector interface for SettingsFragment field injection.
public interface SettingsFragmentInjector {
    /**
     * Injects dependencies into the provided fragment instance.
     *
     * @param fragment The fragment into which dependencies should be injected.
     */
    void injectFragment(SettingsFragment fragment);
}
