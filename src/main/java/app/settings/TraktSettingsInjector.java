package app.settings;

/**
 * Cast target for the fragment component; injects the Trakt settings screen.
 */
public interface TraktSettingsInjector {
    void injectTraktSettingsFragment(TraktSettingsFragment traktSettingsFragment);
}
