/*
 * The contract used to inject a PremiumizeLoginFragment; the base fragment casts its component to
 * this type.
 */
package cloud.talrolor.sstream.tv.setting.views.account.premiumize;

public interface PremiumizeLoginFragmentInjector {
    void inject(PremiumizeLoginFragment premiumizeLoginFragment);
}
