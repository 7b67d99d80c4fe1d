/*
 * Injection hook on the component; it takes no fragment argument.
 */
package com.dorroro.player.ui;

public interface PlayerFragmentInjector  {
  void inject();

}
