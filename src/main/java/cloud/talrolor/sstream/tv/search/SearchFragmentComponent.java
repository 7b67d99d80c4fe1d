/*
 * Injection entry point that the search fragment's generated component is cast to.
 */
package cloud.talrolor.sstream.tv.search;

public interface SearchFragmentComponent {
    void injectSearchFragment();
}
