/*
 * Injection hook that takes the HomeFragment2 instance its list base fragment attaches.
 */
package cloud.talrolor.sstream.tv.main.home;

public interface HomeListFragmentInjector {
    void inject(HomeFragment2 fragment);
}
