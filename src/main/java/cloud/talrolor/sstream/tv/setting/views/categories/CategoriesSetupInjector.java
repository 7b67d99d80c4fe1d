/*
 * The component is cast to this contract when CategoriesSetupBase attaches, and its setup hook is
 * invoked.
 */
package cloud.talrolor.sstream.tv.setting.views.categories;

public interface CategoriesSetupInjector {
    void setup();
}
