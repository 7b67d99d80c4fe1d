package com.dorroro.home.ui.home.menu;

/**
 * Entry point that the menu dialog component is cast to for injecting SortFragment.
 */
public interface MenuDialogInjector {
  void inject(SortFragment sortFragment);
}
