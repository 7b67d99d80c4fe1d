/*
 * Injection entry point that the search activity's generated component is cast to.
 */
package cloud.talrolor.sstream.tv.search;

public interface SearchActivityComponent {
    void injectSearchActivity();
}
