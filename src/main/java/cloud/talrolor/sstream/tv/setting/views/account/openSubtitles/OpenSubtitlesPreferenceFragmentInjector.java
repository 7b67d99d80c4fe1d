/*
 * The contract used to inject an OpenSubtitlesPreferenceFragment; the base fragment casts its
 * component to this type.
 */
package cloud.talrolor.sstream.tv.setting.views.account.openSubtitles;

public interface OpenSubtitlesPreferenceFragmentInjector {
    void inject(OpenSubtitlesPreferenceFragment openSubtitlesPreferenceFragment);
}
