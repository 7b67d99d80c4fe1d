package com.dorroro.home.ui.homeTv;

/**
 * Argument-free injection entry point that the TV search fragment component is cast to.
 */
public interface HomeTvFragmentInjector {
  void inject();
}
