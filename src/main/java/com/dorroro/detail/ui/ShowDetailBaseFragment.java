/*
 * Attaches a dependency component to a data-binding fragment, wraps its context and injects it
 * once on attach. Both onAttach overloads build the wrapper through initializeComponentContext,
 * then pass this fragment, cast to ShowDetailFragment, to ShowDetailInjector.injectShowDetail on
 * the lazily built component. The injected flag keeps that to one call. getContext,
 * onGetLayoutInflater and getDefaultViewModelProviderFactory route through the same component
 * manager and wrappers.
 */
package com.dorroro.detail.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BindingFragment;
import utils.CursorUtils;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class ShowDetailBaseFragment<T extends ViewDataBinding> extends BindingFragment<T> implements GeneratedComponentManager {
    /**
     * Created lazily from the base context and then reused; nothing here clears it.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Only assigned next to componentContext, so when it is true the wrapper is already present.
     */
    public boolean contextReady;
    /**
     * Volatile because generatedComponent reads it without holding componentLock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Once set it is never cleared, which limits injection to one run per instance.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking creates exactly one manager even when threads race on the first
        // call.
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
        // With no base context and the fix enabled, this returns null instead of building a
        // wrapper.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The library's fragment factory receives the inherited factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext =
                    (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Evaluated right after the wrapper is assigned, from the same base context.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Builds the wrapper before injection; repeat calls leave the existing wrapper in place.
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ShowDetailInjector injector = ((ShowDetailInjector) generatedComponent());
            // Both casts must hold: the component must implement ShowDetailInjector and this must
            // be a ShowDetailFragment, or ClassCastException is thrown.
            injector.injectShowDetail((ShowDetailFragment) this);
        }
    }

    // Inflates views with the component-aware context wrapper.
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inherited inflater anew on every call rather than reusing componentContext.
        return baseLayoutInflater
                .cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapperActivity = componentContext;
        // The condition is false only when a stored wrapper belongs to an activity other than the
        // one now passed in.
        CursorUtils.checkState((wrapperActivity == null ||
                        FragmentComponentManager.findActivity(wrapperActivity) == activity),
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            // Shares the injected flag with the Context overload, so the fragment is injected only
            // once across both.
            injected = true;
            ((ShowDetailInjector) generatedComponent()).injectShowDetail((ShowDetailFragment) this);
        }
    }


}
