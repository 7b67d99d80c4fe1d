/*
 * Gives a data-binding fragment a dependency component and a context wrapper, and injects it once
 * while attaching. Each onAttach overload first calls initializeComponentContext, then casts the
 * component from generatedComponent to VideosInjector and calls injectVideos if the injected flag
 * is still false. getContext returns the stored wrapper, onGetLayoutInflater clones the inflater
 * into a new wrapper, and the default view-model factory wraps the inherited one.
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

public abstract class VideosBaseFragment<T extends ViewDataBinding> extends BindingFragment<T> implements GeneratedComponentManager {
    /**
     * Null before the first initializeComponentContext call, then kept and returned by getContext.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Set only in the branch that creates the wrapper, so it is true only once componentContext is
     * non-null.
     */
    public boolean contextReady;
    /**
     * Volatile so the lock-free read in generatedComponent sees a completely constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Nothing resets it, so a reattached instance is not injected again.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The lock is taken only while the manager is still null, and the inner check keeps a
        // racing thread from making a second one.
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
        // Null is returned only when there is no base context and the fix is active; otherwise the
        // wrapper is built or reused.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited factory becomes the delegate of the library's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext =
                    (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Queried right after building the wrapper, so this flag and componentContext change
            // together.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Idempotent: only the first call creates the wrapper, and injection follows it.
        initializeComponentContext();
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the component does not implement VideosInjector.
            VideosInjector injector = (VideosInjector) generatedComponent();
            // Fails with ClassCastException unless the concrete fragment is a VideosFragment.
            VideosFragment fragment = (VideosFragment) this;
            injector.injectVideos();
        }
    }

    // Inflates views with the component-aware context wrapper.
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Produces a new wrapper around the inherited inflater on each call.
        return baseLayoutInflater
                .cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapperActivity = componentContext;
        // Passes true when no wrapper exists yet or when the wrapper's activity equals the
        // incoming activity.
        CursorUtils.checkState((wrapperActivity == null ||
                        FragmentComponentManager.findActivity(wrapperActivity) == activity),
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Guarded by the same flag as onAttach(Context), so the first overload to run does the
        // injection.
        if (!injected) {
            injected = true;
            VideosInjector injector = (VideosInjector) generatedComponent();
            VideosFragment fragment = (VideosFragment) this;
            injector.injectVideos();
        }
    }


}
