/*
 * The component is cast to this contract to inject a TraktPreferenceFragment.
 */
package cloud.talrolor.sstream.tv.setting.views.account.trakt;

public interface TraktPreferenceFragmentInjector {
    void inject(TraktPreferenceFragment traktPreferenceFragment);
}
