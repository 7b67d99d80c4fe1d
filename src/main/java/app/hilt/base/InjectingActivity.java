/*
 * Lets an activity base class act as a Hilt component holder and run field injection once. The
 * constructor registers ActivityInjectListener. On the context callback, that listener sets
 * injected and casts generatedComponent to SettingsActivityInjector, so the instance must be a
 * SettingsActivity.
 */
package app.hilt.base;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.injection.BindingFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

// Base activity that supports Hilt dependency injection using lazy component management.
// Ensures that dependencies are injected only once when the context becomes available.
public abstract class InjectingActivity<T extends ViewDataBinding> extends BindingFragment<T> implements dagger.hilt.internal.GeneratedComponentManager {
    public final Object componentLock = new Object();
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public boolean injected = false;

    public InjectingActivity() {
        addOnContextAvailableListener(new ActivityInjectListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and holding componentLock stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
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
