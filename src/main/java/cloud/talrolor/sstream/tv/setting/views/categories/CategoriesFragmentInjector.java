/*
 * The component is cast to this contract to inject a CategoriesFragment.
 */
package cloud.talrolor.sstream.tv.setting.views.categories;

public interface CategoriesFragmentInjector {
    void inject(CategoriesFragment categoriesFragment);
}
