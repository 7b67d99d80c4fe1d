/*
 * Gives the data-binding categories fragment Hilt injection. Attaching builds a wrapper around the
 * host context, lazily makes one component manager, and injects CategoriesFragment through
 * CategoriesFragmentInjector. getContext hands back the wrapper, inflaters are cloned onto new
 * wrappers, and Hilt's factory creates ViewModels. The fragment must be attached before any of
 * this state exists.
 */
package cloud.talrolor.sstream.tv.setting.views.categories;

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

public abstract class CategoriesFragmentBase<T extends ViewDataBinding> extends BindingFragment<T> implements GeneratedComponentManager {

    public ViewComponentManager.FragmentContextWrapper componentContext;

    /**
     * Volatile, so threads passing the unlocked null check see only a completely constructed
     * manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Set ahead of inject, so a second onAttach overload within one attach does not inject twice.
     */
    public boolean injected = false;

    /**
     * Set once when the wrapper is created. It decides whether getContext returns null while the
     * host context is null.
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
        // Example: with hiltContext false and no host context, as before the first attach, this
        // returns null.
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
     * Builds the wrapper and samples the flag only on its first effective call. Afterwards it does
     * nothing.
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
            ((CategoriesFragmentInjector) generatedComponent()).inject(
                    (CategoriesFragment)this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater freshly each time, so inflated views reach this fragment's component.
        return inflater.cloneInContext(
                (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // True for a first attach or a repeat attach to the same activity behind the stored
        // wrapper. It is false when the activity differs.
        CursorUtils.check(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((CategoriesFragmentInjector) generatedComponent()).inject((CategoriesFragment) this);
        }
    }
}
