/*
 * Wires Hilt injection into the data-binding sync fragment. onAttach creates a context wrapper,
 * lazily builds one FragmentComponentManager, and injects TraktSyncFragment through
 * TraktSyncFragmentInjector. getContext returns that wrapper, inflaters are cloned onto new
 * wrappers, and Hilt's factory supplies ViewModels. Nothing is injected and no wrapper exists
 * until the fragment is attached.
 */
package cloud.talrolor.sstream.tv.setting.views.account.trakt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BindingFragment;
import utils.CursorUtils;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class TraktSyncFragmentBase <T extends ViewDataBinding> extends BindingFragment<T> implements GeneratedComponentManager {

    public ViewComponentManager.FragmentContextWrapper componentContext;

    /**
     * Volatile, so the check outside the lock cannot see a manager that is only partly
     * constructed.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Flipped before the inject call, so a second onAttach variant running in the same attach
     * skips injection.
     */
    public boolean injected = false;

    /**
     * Sampled once from FragmentGetContextFix alongside wrapper creation. It decides whether
     * getContext may return null when the host context is null.
     */
    public boolean hiltContext;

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
        // Example: on a detached fragment with hiltContext false, super.getContext() is null, so
        // this returns null.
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

    /**
     * Only the first call does any work, so the wrapper and the flag reflect the context present
     * at that moment.
     */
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
            ((TraktSyncFragmentInjector) generatedComponent()).inject(
                    (TraktSyncFragment)this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wrapping the inflater instead of reusing componentContext gives each inflation a wrapper
        // derived from the inflater's own context.
        return inflater.cloneInContext(
                (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // True on a first attach, or when the activity behind the stored wrapper matches the one
        // passed in. Otherwise the condition is false.
        CursorUtils.check(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((TraktSyncFragmentInjector) generatedComponent()).inject((TraktSyncFragment) this);
        }
    }
}
