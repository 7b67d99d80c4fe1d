/*
 * Injection entry point that the account preference fragment's component is cast to.
 */
package cloud.talrolor.sstream.tv.setting.views.account;

public interface AccountFragmentComponent {
    void injectAccountFragment(AccountPreferenaceFragment fragment);
}
