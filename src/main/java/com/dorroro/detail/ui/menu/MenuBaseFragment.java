/*
 * Wires a titled data-binding fragment to a dependency component, wraps its context and injects it
 * once during attach. Both onAttach overloads create the wrapper via initializeComponentContext,
 * then hand this fragment, cast to MenuDetailFragment, to MenuInjector.injectMenu on the component
 * that generatedComponent builds lazily. The injected flag limits this to one call. getContext,
 * onGetLayoutInflater and getDefaultViewModelProviderFactory share the same component manager and
 * wrappers.
 */
package com.dorroro.detail.ui.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.ui.TitledBindingFragment;
import utils.CursorUtils;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class MenuBaseFragment<T extends ViewDataBinding> extends TitledBindingFragment<T> implements GeneratedComponentManager {
    /**
     * Stays null until initializeComponentContext first runs, then is reused for every getContext
     * call.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Written only alongside componentContext, so a true value means a wrapper already exists.
     */
    public boolean contextReady;
    /**
     * Volatile because generatedComponent checks it before taking componentLock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Never cleared, so injection happens at most once per fragment instance.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking ensures a single manager even if two threads make the first call
        // together.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Gives null before attach unless the library reports its getContext fix as disabled.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited factory is passed to the library's fragment factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext =
                    (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Computed from the same base context right after the wrapper is created.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Creates the wrapper ahead of injection; repeated calls keep the first one.
        initializeComponentContext();
        if (!injected) {
            // The component must implement MenuInjector and this must be a MenuDetailFragment, or
            // the casts below throw ClassCastException.
            injected = true;
            ((MenuInjector) generatedComponent()).injectMenu((MenuDetailFragment) this);
        }
    }

    // Inflates views with the component-aware context wrapper.
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // A separate wrapper around the inherited inflater is built on each call.
        return baseLayoutInflater
                .cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapperActivity = componentContext;
        // False only when a stored wrapper was made for a different activity than the one now
        // attaching.
        CursorUtils.checkState((wrapperActivity == null ||
                        FragmentComponentManager.findActivity(wrapperActivity) == activity),
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Uses the same flag as onAttach(Context), so only the first overload to run injects.
        if (!injected) {
            injected = true;
            ((MenuInjector) generatedComponent()).injectMenu((MenuDetailFragment) this);
        }
    }


}
