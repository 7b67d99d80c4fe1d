/*
 * Gives a fragment a Hilt-wrapped context and injects it as SettingsFragment once. Both onAttach
 * overloads build the context wrapper through initializeComponentContext and then inject, and the
 * injected flag stops a second attach from injecting again. getContext and onGetLayoutInflater
 * hand out wrapped contexts. generatedComponent lazily creates a single FragmentComponentManager
 * under double-checked locking.
 */
package app.hilt.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import cloud.talrolor.sstream.tv.setting.SettingsFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

// Base fragment class that supports Hilt injection using manual component management.
// Handles context wrapping and ensures injection happens once per fragment lifecycle.
public abstract class InjectingFragment extends HostFragment implements dagger.hilt.internal.GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean isWrapperReady;
    public final Object componentLock = new Object();
    public volatile FragmentComponentManager componentManager;
    public boolean injected = false;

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
        // Returns null only when there is no base context and the flag has not marked the wrapper
        // as usable; otherwise the wrapper is created if needed and returned instead of the plain
        // context.
        if (super.getContext() == null && !isWrapperReady) return null;
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // The wrapper is built once, from the first base context seen, and reused on later calls.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            // The flag is read once; when the fix is disabled, getContext keeps returning the
            // wrapper even after the base context is gone.
            isWrapperReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((SettingsFragmentInjector) generatedComponent()).injectFragment((SettingsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a context wrapping it, so views it inflates get a context
        // tied to this fragment's component.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // A fragment reattached to a different activity would keep a wrapper around the old one;
        // checkState rejects that by throwing IllegalStateException.
        boolean validActivity = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
        dagger.hilt.internal.Preconditions.checkState(validActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((SettingsFragmentInjector) generatedComponent()).injectFragment((SettingsFragment) this);
        }
    }
}
