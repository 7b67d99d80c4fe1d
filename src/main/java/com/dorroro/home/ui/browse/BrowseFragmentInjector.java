/*
 * Entry point that the Browse fragment's Hilt component is cast to for injection.
 */
package com.dorroro.home.ui.browse;

public interface BrowseFragmentInjector {
  void inject(BrowseFragment browseFragment);
}
