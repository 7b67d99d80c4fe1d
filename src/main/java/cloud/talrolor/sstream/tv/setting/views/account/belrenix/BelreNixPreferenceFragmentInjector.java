/*
 * The contract used to inject a RealDebirdPreferenceFragment; the base fragment casts its
 * component to this type.
 */
package cloud.talrolor.sstream.tv.setting.views.account.belrenix;

public interface BelreNixPreferenceFragmentInjector {
    void inject(RealDebirdPreferenceFragment realDebirdPreferenceFragment);
}
