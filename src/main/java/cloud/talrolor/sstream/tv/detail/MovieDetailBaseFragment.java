/*
 * Supplies Hilt wiring for the data-bound movie detail fragment: a context wrapper created from
 * the host context, a fragment component built lazily on first request, and one injection on
 * attach. The wrapper is returned from getContext and placed into the layout inflater, so views
 * and context lookups reach the component.
 */
package cloud.talrolor.sstream.tv.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import app.ui.BindingFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class MovieDetailBaseFragment<T extends ViewDataBinding> extends BindingFragment<T> implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public final Object componentLock;
    public boolean componentContextReady;
    public boolean injected;

    public MovieDetailBaseFragment() {
        this.componentLock = new Object();
        this.injected = false;
        this.componentContextReady = false;
    }

    @Override
    public final Context getContext() {
        // Null requires both conditions: no host context and componentContextReady false.
        // Otherwise the wrapper is created if needed and returned.
        if (super.getContext() == null && !this.componentContextReady) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // cloneInContext yields an inflater that uses the fragment-bound wrapper for the views it
        // inflates.
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initializeComponentContext() {
        // Once set, the wrapper is not rebuilt, so it keeps the first host context for the rest of
        // the fragment's life.
        if (this.componentContext == null) {
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // This is read after the wrapper is built; a disabled fix leaves getContext returning
            // the wrapper even after detach.
            this.componentContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The first check runs without the lock; the second check, inside the lock, keeps
        // concurrent first calls from creating two managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects an attach to a different activity while an old wrapper exists, failing with the
        // given message.
        dagger.hilt.internal.Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            // If both overloads run during one attach, marking before injecting makes the later
            // one skip injection.
            this.injected = true;
            // Requires a component implementing MovieDetailFragmentInjector and a runtime class of
            // MovieDetailFragment; otherwise the casts throw ClassCastException.
            MovieDetailFragmentInjector injector = (MovieDetailFragmentInjector) generatedComponent();
            MovieDetailFragment fragment = (MovieDetailFragment) this;
            injector.inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            MovieDetailFragmentInjector injector = (MovieDetailFragmentInjector) generatedComponent();
            MovieDetailFragment fragment = (MovieDetailFragment) this;
            injector.inject();
        }
    }
}
