/*
 * Gives the detail activity Hilt support. The constructor registers a listener that injects once a
 * context is available, and the activity component is built lazily when first requested. View
 * model creation also goes through Hilt's default factories.
 */
package cloud.talrolor.sstream.tv.detail;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class DetailBaseActivity<T extends ViewDataBinding> extends app.injection.BindingFragment<T> implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public DetailBaseActivity() {
        this.componentLock = new Object();
        this.injected = false;
        // The listener is registered at construction, so it is in place before any context becomes
        // available.
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the inner
        // check stops two threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
