package com.dorroro.home.ui.homeTv;

/**
 * Argument-free injection entry point that the TV activity component is cast to.
 */
public interface HomeTvActivityInjector {
  void inject();
}
