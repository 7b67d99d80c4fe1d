/*
 * Hooks CategoriesTabFragment into Hilt's fragment component. Attaching wraps the host context and
 * lazily creates one FragmentComponentManager. The component is cast to CategoriesSetupInjector
 * and its setup hook is run. getContext returns the stored wrapper, inflaters are cloned onto
 * fresh wrappers, and ViewModels come from Hilt's factory. The wrapper and the setup call both
 * wait for onAttach.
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

/**
 * Base for CategoriesTabFragment. It attaches like the other bases, but runs setup() instead of
 * injecting fields.
 */
public abstract class CategoriesSetupBase<T extends ViewDataBinding> extends BindingFragment<T> implements GeneratedComponentManager {

    public ViewComponentManager.FragmentContextWrapper componentContext;

    /**
     * Volatile, so the double-checked creation in generatedComponent yields one safely published
     * manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Guards setup rather than field injection. Set true before setup runs, so while it stays true
     * a later attach skips setup.
     */
    public boolean injected = false;

    /**
     * Captured from FragmentGetContextFix when the wrapper is made. When false, a null host
     * context makes getContext return null.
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
        // Example: on a fragment that is not attached and whose hiltContext is false, this returns
        // null instead of a wrapper.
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
     * Only the first call creates the wrapper, so the context and flag seen at that point stay
     * fixed afterwards.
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
            // The cast requires the generated component to implement CategoriesSetupInjector, or
            // attach fails here.
            CategoriesSetupInjector injector = ((CategoriesSetupInjector)generatedComponent());
            // The cast checks the concrete type; setup() takes no argument.
            CategoriesTabFragment fragment = (CategoriesTabFragment) this;
            // setup runs once for this fragment while injected stays true, and nothing from the
            // fragment reaches it.
            injector.setup();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call clones the inflater onto a new wrapper built from the inflater's context.
        return inflater.cloneInContext(
                (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition holds when no wrapper exists yet or when the activity behind it is the one
        // attaching. Otherwise it is false.
        CursorUtils.check(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            CategoriesSetupInjector injector = ((CategoriesSetupInjector)generatedComponent());
            // The cast checks the concrete type; setup() takes no argument.
            CategoriesTabFragment fragment = (CategoriesTabFragment) this;
            // Same guarded setup as the Context overload, so whichever overload runs first
            // performs it.
            injector.setup();
        }
    }
}
