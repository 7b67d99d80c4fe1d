/*
 * Declares the single no-argument injection hook that the detail activity's component is cast to.
 */
package cloud.talrolor.sstream.tv.detail;

public interface DetailActivityInjector {
    void inject3();
}
