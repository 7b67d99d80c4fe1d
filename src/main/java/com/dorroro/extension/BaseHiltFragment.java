/*
 * Gives a data-binding fragment its own Hilt component and injects it when attached.
 * generatedComponent lazily builds a FragmentComponentManager, initializeComponentContext wraps
 * the host context once, and getContext and onGetLayoutInflater hand out wrapped contexts. Both
 * onAttach overloads build that wrapper before injecting. They share the injected flag, so
 * injection runs once per instance whichever overload the framework calls.
 */
package com.dorroro.extension;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BindingFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base fragment injected by Hilt; on attach it injects the {@link ExtensionFragment}.
 */
public abstract class BaseHiltFragment<T extends ViewDataBinding> extends BindingFragment<T> implements GeneratedComponentManager {
    // Lock for the lazy, double-checked creation of componentManager.
    public final Object componentLock = new Object();
    /**
     * Volatile so that a thread which reads it as non-null outside the lock also sees the fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * True only when the Hilt flag reports the getContext fix disabled; getContext then keeps
     * returning the wrapper after the base context is gone.
     */
    public boolean componentContextInitialized;
    public ViewComponentManager.FragmentContextWrapper fragmentContextWrapper;

    // Guards against inject() being called more than once.
    public boolean injected = false;

    /**
     * The second null check inside the lock stops two racing threads from each creating a manager;
     * the first check skips locking once the manager exists.
     */
    @Override
    public final Object generatedComponent() {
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
        // With no base context and no wrapper to fall back on, null is returned, as the base
        // fragment would return before attach.
        if (super.getContext() == null && !componentContextInitialized) {
            return null;
        }
        initializeComponentContext();
        return fragmentContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Only the first call builds the wrapper, so the base context must be non-null then;
     * getContext and both onAttach overloads call it only in that state.
     */
    public final void initializeComponentContext() {
        if (fragmentContextWrapper == null) {
            fragmentContextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            componentContextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ExtensionFragmentInjector injector = (ExtensionFragmentInjector) generatedComponent();
            // Only an ExtensionFragment may be injected through this base.
            ExtensionFragment fragment = (ExtensionFragment) this;
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a Hilt context wrapper, so they can reach this
        // fragment's component.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A wrapper cached from an earlier attach to a different activity fails this check with
        // IllegalStateException.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initializeComponentContext();
        if (!injected) {
            injected = true;
            ExtensionFragmentInjector injector = (ExtensionFragmentInjector) generatedComponent();
            // Only an ExtensionFragment may be injected through this base.
            ExtensionFragment fragment = (ExtensionFragment) this;
            injector.inject();
        }
    }
}
