/*
 * Single no-argument injection hook that the detail fragment's component is cast to.
 */
package cloud.talrolor.sstream.tv.detail;

public interface DetailFragmentInjector {
    void inject();
}
