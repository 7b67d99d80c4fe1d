/*
 * Injector that the preference base's component is cast to, receiving the preference fragment.
 */
package cloud.talrolor.sstream.tv.setting.views.account.alldebrid;

public interface AllDebridPreferenceComponent {
    void injectPreferenceFragment(AllDebridPreferenceFragment fragment);
}
