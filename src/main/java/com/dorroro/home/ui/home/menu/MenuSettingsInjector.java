package com.dorroro.home.ui.home.menu;

/**
 * Entry point that the settings component is cast to for injecting MyListFragment2.
 */
public interface MenuSettingsInjector {
  void inject(MyListFragment2 myListFragment2);
}
