package com.dorroro.home.ui.home.menu;

/**
 * Entry point that the menu list component is cast to for injecting FilterFragment.
 */
public interface MenuListInjector {
  void inject(FilterFragment filterFragment);
}
