/*
 * No-argument injection hook that the movie detail base fragment calls once after its first
 * attach.
 */
package cloud.talrolor.sstream.tv.detail;

public interface MovieDetailFragmentInjector {
    void inject();
}
