/*
 * No-argument injection hook that the home rows base fragment calls on its component once.
 */
package cloud.talrolor.sstream.tv.main.home;

public interface HomeFragmentInjector {
    void inject();
}
