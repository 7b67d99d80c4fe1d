/*
 * The component is cast to this contract to inject a TraktLoginFragment.
 */
package cloud.talrolor.sstream.tv.setting.views.account.trakt;

public interface TraktLoginFragmentInjector {
    void inject(TraktLoginFragment traktLoginFragment);
}
