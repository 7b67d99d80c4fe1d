/*
 * Lets the Hilt component inject a MyListFragment instance.
 */
package com.dorroro.home.ui.mylist;

public interface MyListFragmentInjector  {
  void inject(MyListFragment myListFragment);

}
