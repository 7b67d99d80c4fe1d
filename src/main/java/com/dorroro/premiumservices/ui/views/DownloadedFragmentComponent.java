/*
 * Declares a no-argument injection entry point for the downloaded fragment.
 */
package com.dorroro.premiumservices.ui.views;

public interface DownloadedFragmentComponent {
  void inject();
}
