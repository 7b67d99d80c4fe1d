/*
 * Gives the Leanback rows fragment on the home screen Hilt support by wrapping its host context,
 * building a fragment component lazily and injecting once on attach. getContext and
 * onGetLayoutInflater both return the wrapper, so lookups reach that component. The first
 * initializeComponentContext call, from either getContext or onAttach, fixes the wrapper state.
 */
package cloud.talrolor.sstream.tv.main.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HomeLeanbackBaseFragment extends androidx.leanback.app.RowsSupportFragment implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public final Object componentLock;
    public boolean componentContextReady;
    public boolean injected;

    public HomeLeanbackBaseFragment() {
        this.componentLock = new Object();
        this.injected = false;
        this.componentContextReady = false;
    }

    @Override
    public final Context getContext() {
        // No host context with componentContextReady false gives null; every other case returns
        // the wrapper, creating it if needed.
        if (super.getContext() == null && !this.componentContextReady) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Rows inflated through the returned inflater see the fragment wrapper rather than the
        // bare host context.
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initializeComponentContext() {
        // The null check makes repeat calls do nothing; the wrapper keeps whichever host context
        // existed on the first call.
        if (this.componentContext == null) {
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // A disabled fix flag makes componentContextReady true, which keeps getContext
            // non-null after detach.
            this.componentContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The lock is taken only while no manager exists, and the recheck inside it ensures only
        // one manager is created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes if no wrapper exists yet or the wrapper's activity is the one attaching;
        // otherwise it fails with the message.
        dagger.hilt.internal.Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            // The flag is marked first, so when both overloads run for one attach only the first
            // injects.
            this.injected = true;
            // The component must implement HomeFragmentInjector and the runtime class must be
            // CategoryRowFragment, or ClassCastException is thrown.
            HomeFragmentInjector injector = (HomeFragmentInjector) generatedComponent();
            CategoryRowFragment fragment = (CategoryRowFragment) this;
            injector.inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            HomeFragmentInjector injector = (HomeFragmentInjector) generatedComponent();
            CategoryRowFragment fragment = (CategoryRowFragment) this;
            injector.inject();
        }
    }
}
