/*
 * Injection hook that takes the MyListFragment2 instance from its row base fragment's first
 * attach.
 */
package cloud.talrolor.sstream.tv.main.home;

public interface HomeRowFragmentInjector {
    void inject(MyListFragment2 fragment);
}
