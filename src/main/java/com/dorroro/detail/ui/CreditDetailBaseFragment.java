/*
 * Gives a data-binding fragment a dependency component and a wrapped context, and runs member
 * injection once when it attaches. Both onAttach overloads build the context wrapper through
 * initializeComponentContext, then take the lazily built component from generatedComponent and
 * call CreditDetailInjector.inject. The injected flag keeps that call to a single run. getContext
 * and onGetLayoutInflater hand out wrappers tied to this fragment, and
 * getDefaultViewModelProviderFactory wraps the inherited factory.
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

public abstract class CreditDetailBaseFragment<T extends ViewDataBinding> extends BindingFragment<T> implements GeneratedComponentManager {
    /**
     * Wrapper around the host context; null until initializeComponentContext first runs, and no
     * code here sets it back to null.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Assigned only together with componentContext; true when the library reports its getContext
     * fix as disabled, which lets getContext keep returning the wrapper after the base context
     * becomes null.
     */
    public boolean contextReady;
    /**
     * Created at most once under componentLock; volatile so the unlocked null check in
     * generatedComponent sees a fully published manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Never reset, so each instance is injected at most once, even if it attaches again later.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: once the manager exists the lock is skipped, and the second
        // check inside the lock stops two threads from each creating one.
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
        // Before attach, with no base context and the fix not disabled, callers get null instead
        // of a wrapper around a null context.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory in the library's fragment factory, which receives the
        // inherited one as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext =
                    (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read after the wrapper is built, so contextReady can only be true once
            // componentContext is non-null.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Runs before injection; on a repeat attach it is a no-op because the wrapper is kept.
        initializeComponentContext();
        if (!injected) {
            injected = true;
            // Requires the component from generatedComponent to implement CreditDetailInjector,
            // otherwise this cast throws ClassCastException.
            CreditDetailInjector injector = (CreditDetailInjector) generatedComponent();
            // Throws ClassCastException unless the concrete fragment is a CreditDetailFragment.
            CreditDetailFragment fragment = (CreditDetailFragment) this;
            injector.inject();
        }
    }

    // Inflates views with the component-aware context wrapper.
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // A new wrapper is made around the inherited inflater on every call instead of reusing
        // componentContext.
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return baseLayoutInflater
                .cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapperActivity = componentContext;
        // The condition is true when no wrapper exists yet or when the wrapper's activity is this
        // same activity; a wrapper left from a different activity makes it false.
        CursorUtils.checkState((wrapperActivity == null ||
                        FragmentComponentManager.findActivity(wrapperActivity) == activity),
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Same guarded injection as onAttach(Context); whichever overload runs first injects, and
        // the other skips.
        if (!injected) {
            injected = true;
            CreditDetailInjector injector = (CreditDetailInjector) generatedComponent();
            CreditDetailFragment fragment = (CreditDetailFragment) this;
            injector.inject();
        }
    }


}
