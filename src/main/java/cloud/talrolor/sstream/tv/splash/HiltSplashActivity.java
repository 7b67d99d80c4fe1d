/*
 * Lazily builds one Hilt activity component per instance and injects it once, when the context
 * first becomes available, through the SplashContextListener registered in the constructor. The
 * listener reads the injected flag and calls generatedComponent, which creates the
 * ActivityComponentManager under double-checked locking on componentLock. The default ViewModel
 * factory is routed through Hilt's activity factory, with the superclass factory passed as the
 * fallback.
 */
package cloud.talrolor.sstream.tv.splash;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltSplashActivity<T extends ViewDataBinding> extends app.injection.BindingFragment<T> implements GeneratedComponentManager {

  /**
   * Volatile so the null check outside the lock sees a fully built manager.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
  public final Object componentLock;
  public boolean injected;

  public HiltSplashActivity() {
    this.componentLock = new Object();
    this.injected = false;
    this.addOnContextAvailableListener(new SplashContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    if(this.componentManager == null) {
      synchronized(componentLock) {
        if(componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
