/*
 * The component is cast to this contract to inject a TraktSyncFragment.
 */
package cloud.talrolor.sstream.tv.setting.views.account.trakt;

public interface TraktSyncFragmentInjector {
    void inject(TraktSyncFragment traktSyncFragment);
}
