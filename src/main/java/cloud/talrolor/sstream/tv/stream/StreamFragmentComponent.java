/*
 * Declares one contract for implementers: a single method that takes no arguments and returns
 * nothing.
 */
package cloud.talrolor.sstream.tv.stream;

public interface StreamFragmentComponent {

    void injectStreamFragment();
}
