/*
 * Gives the data-binding login fragment Hilt injection. On attach it builds a context wrapper and
 * lazily creates a single component manager. It then injects the concrete TraktLoginFragment
 * through TraktLoginFragmentInjector. getContext and the layout inflater hand out wrappers tied to
 * this fragment, so lookups made through them reach its component, and the ViewModel factory is
 * replaced by Hilt's. The wrapper, the manager and two flags are shared state, and none is ready
 * until onAttach has run.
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

public abstract class TraktLoginFragmentBase <T extends ViewDataBinding> extends BindingFragment<T> implements GeneratedComponentManager {

    public ViewComponentManager.FragmentContextWrapper componentContext;

    /**
     * Volatile, so that the unlocked null test in generatedComponent sees a fully built manager
     * when another thread wrote it.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Set before inject runs, so when both onAttach overloads fire for one attach the fields are
     * injected only once.
     */
    public boolean injected = false;

    /**
     * Read from FragmentGetContextFix only when the wrapper is first built. While it is false,
     * getContext returns null whenever the host context is null.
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

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Example: before the first attach, hiltContext is still false and the host context is
        // null, so this returns null rather than building a wrapper around nothing.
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

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((TraktLoginFragmentInjector) generatedComponent()).inject(
                    (TraktLoginFragment)this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Builds a fresh wrapper around the inflater on each call, so views inflated here resolve
        // through this fragment's component.
        return inflater.cloneInContext(
                (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition holds when no wrapper exists yet or when the wrapper's activity is the one
        // now being attached. A second attach to a different activity makes it false.
        CursorUtils.check(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((TraktLoginFragmentInjector) generatedComponent()).inject((TraktLoginFragment) this);
        }
    }
}
