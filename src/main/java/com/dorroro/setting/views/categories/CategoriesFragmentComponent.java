/*
 * Injection entry point receiving the categories fragment instance.
 */
package com.dorroro.setting.views.categories;

public interface CategoriesFragmentComponent {
  void injectFragment(CategoriesFragment2 fragment);
}
