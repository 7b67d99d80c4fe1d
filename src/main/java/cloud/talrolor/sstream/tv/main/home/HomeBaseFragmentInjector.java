/*
 * Injection hook that takes the HomeFragment instance being attached.
 */
package cloud.talrolor.sstream.tv.main.home;

public interface HomeBaseFragmentInjector {
    void inject(HomeFragment fragment);
}
