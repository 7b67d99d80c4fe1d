/*
 * Gives the settings fragment a Hilt fragment component: the context it hands out and the inflater
 * it builds both wrap the host context, so the fragment and its views resolve through that
 * component. The component manager is made lazily on first use, and the context wrapper on the
 * first attach or getContext call. The injected flag lets whichever onAttach overload runs first
 * do the injection. Injection casts this to TraktSettingsFragment, so only that subclass may
 * extend this class.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.dialogs.PreferenceFragmentBase;
import utils.CursorUtils;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of TraktSettingsFragment. Provides the component-bound context, a view-model factory and
 * single injection when attached.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentBase implements GeneratedComponentManager {

    /**
     * Set once by initializeComponentContext and never reset here, so every later call reuses the
     * wrapper made for the first host.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;

    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * Holds whether the library's getContext fix is disabled; when true, getContext keeps
     * returning the wrapper even after the host's context is gone.
     */
    public boolean hiltContext;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets callers skip the lock once a manager
        // exists, and the second check inside the lock stops two racing threads from each creating
        // one.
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
        // With the fix enabled, a detached fragment reports no context instead of handing back its
        // stale wrapper.
        if (super.getContext() == null && !hiltContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((TraktSettingsInjector) generatedComponent()).injectTraktSettingsFragment(
                    (TraktSettingsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects a second attach to a different activity, because the wrapper made on the first
        // attach would still point at the old activity.
        CursorUtils.check(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((TraktSettingsInjector) generatedComponent()).injectTraktSettingsFragment((TraktSettingsFragment) this);
        }
    }
}
