/*
 * Base activity for search that gives Hilt a lazily created activity component manager and hands
 * view-model creation to Hilt's activity factory, layered over the default one. Injection itself
 * is deferred to a context listener that the constructor registers.
 */
package cloud.talrolor.sstream.tv.search;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class SearchActivityBase extends FragmentActivity implements GeneratedComponentManager {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected;

    public SearchActivityBase() {
        injected = false;

        addOnContextAvailableListener(new SearchActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // The field is checked twice, the second time under the lock, so concurrent first calls
        // create only one manager; volatile makes the published manager visible to other threads.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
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
