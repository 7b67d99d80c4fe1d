/*
 * No-argument injection hook that the Leanback detail base casts its fragment component to.
 */
package cloud.talrolor.sstream.tv.detail;

public interface FragmentInjector {
    void inject();
}
