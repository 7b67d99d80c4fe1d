/*
 * Activity base with Hilt wiring: the constructor registers a listener before any context exists,
 * so injection happens when the superclass dispatches context availability during creation. The
 * activity component comes from a manager created lazily under a lock, and the default ViewModel
 * factory is wrapped with Hilt's.
 */
package app.ui.screens;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.screens.ScreenInjector;
import cloud.talrolor.sstream.tv.main.MainActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * MainActivity's Hilt base: it builds the activity component on first request and injects
 * MainActivity once, when its context becomes available.
 */
public abstract class BindingActivity<T extends ViewDataBinding> extends app.injection.BindingFragment<T> implements GeneratedComponentManager {

  /**
   * Written once under componentLock; the volatile read outside the lock lets later calls skip
   * locking yet see a fully built manager.
   */
  public volatile ActivityComponentManager componentManager;
  public final Object componentLock = new Object();
  /**
   * Stays true after the first injection, for the activity's lifetime.
   */
  public boolean injected = false;

  public BindingActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          // Set before injecting, so a second dispatch does not ask the component to inject again.
          injected = true;
          ((ScreenInjector) generatedComponent()).injectMainActivity((MainActivity) BindingActivity.this);
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked: the common case, a manager already built, takes no lock.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in as the fallback for view models that Hilt does not
    // provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
