/*
 * Supplies a data-binding fragment with a dependency component, a wrapped context and one-time
 * injection during attach. Either onAttach overload first creates the wrapper in
 * initializeComponentContext. It then takes the component that generatedComponent builds on first
 * use and calls EpisodeDetailInjector.injectEpisodeDetail, guarded by the injected flag.
 * getContext returns the shared wrapper, onGetLayoutInflater clones the inflater into a fresh
 * wrapper, and the default view-model factory is wrapped around the inherited one.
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

public abstract class EpisodeDetailBaseFragment<T extends ViewDataBinding> extends BindingFragment<T> implements GeneratedComponentManager {
    /**
     * Null until the first initializeComponentContext call; afterwards getContext always returns
     * this same object.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Written only in the same step that creates componentContext, so a true value implies a
     * wrapper already exists.
     */
    public boolean contextReady;
    /**
     * Volatile so the check outside the lock in generatedComponent reads a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Stays true for the instance's lifetime, so a later attach never injects a second time.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The first check avoids locking on every call; the second, inside the lock, keeps
        // concurrent first calls from creating two managers.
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
        // Returns null only while there is no base context and the fix is not disabled; with the
        // fix disabled, the stored wrapper outlives detach.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited factory is handed to the library's fragment factory as the delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Asks the library whether its getContext fix is disabled, using the same base context
            // the wrapper was built from.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Must precede injection; later calls do nothing because componentContext is already set.
        initializeComponentContext();
        if (!injected) {
            injected = true;
            // ClassCastException here if the component does not implement EpisodeDetailInjector.
            EpisodeDetailInjector injector = (EpisodeDetailInjector) generatedComponent();
            // The cast fails with ClassCastException unless this is an EpisodeDetailFragment.
            EpisodeDetailFragment fragment = (EpisodeDetailFragment) this;
            injector.injectEpisodeDetail();
        }
    }

    // Inflates views with the component-aware context wrapper.
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call builds a separate wrapper around the inherited inflater.
        return baseLayoutInflater
                .cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper activityWrapper = componentContext;
        // True on a first attach, when no wrapper exists, or when the stored wrapper belongs to
        // the same activity; otherwise checkState receives false with the message below.
        CursorUtils.checkState((activityWrapper == null || FragmentComponentManager.findActivity(activityWrapper) == activity),
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Shares the injected guard with onAttach(Context), so only the first overload to get here
        // injects.
        if (!injected) {
            injected = true;
            EpisodeDetailInjector injector = (EpisodeDetailInjector) generatedComponent();
            EpisodeDetailFragment fragment = (EpisodeDetailFragment) this;
            injector.injectEpisodeDetail();
        }
    }
}
