/*
 * Injector that the login base's component is cast to, receiving the login fragment.
 */
package cloud.talrolor.sstream.tv.setting.views.account.alldebrid;

public interface AllDebridLoginComponent {
    void injectLoginFragment(AllDebridLoginFragment fragment);
}
