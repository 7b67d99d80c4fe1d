/*
 * Declares a no-argument injection entry point for the tab categories fragment.
 */
package com.dorroro.setting.views.categories;

public interface TabCategoriesComponent {
  void injectFragment();
}
