/*
 * Connects a FragmentActivity to Hilt: the constructor registers a context listener that injects
 * once, and the component manager behind it is created lazily. The default ViewModel factory also
 * draws on this component.
 */
package com.dorroro.home.ui.homeTv;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class of {@link TvSearchActivity} that runs its injection once its context is available.
 */
public abstract class HomeTvHiltActivity extends FragmentActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public HomeTvHiltActivity() {
    super();
    // Registering in the constructor puts the listener in place before the activity's onCreate
    // reports that its context is available.
    addOnContextAvailableListener(new HomeTvActivityContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // The volatile field plus a re-check under componentLock gives every caller the same
    // ActivityComponentManager.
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
    // Wraps the super factory so that Hilt-provided ViewModels resolve through this activity's
    // component.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
