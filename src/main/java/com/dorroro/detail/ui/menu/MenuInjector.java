package com.dorroro.detail.ui.menu;

/**
 * Component contract that receives the MenuDetailFragment to inject when MenuBaseFragment
 * attaches.
 */
public interface MenuInjector {
    void injectMenu(MenuDetailFragment f);
}
