/*
 * Holds the two views shared by layouts with a bottom navigation bar and a content frame, which
 * subclasses pull out of their mapBindings array and pass up.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class BottomNavBaseBinding extends ViewDataBinding {

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout contentContainer;

  public BottomNavBaseBinding(final Object _bindingComponent, final View _root,
      final BottomNavigationView bottomNavigation, final FrameLayout contentContainer) {
    // The 0 tells ViewDataBinding that no observable fields are tracked.
    super(_bindingComponent, _root, 0);
    this.bottomNavigation = bottomNavigation;
    this.contentContainer = contentContainer;
  }
}
