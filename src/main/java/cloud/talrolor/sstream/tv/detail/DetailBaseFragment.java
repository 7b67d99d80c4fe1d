/*
 * Adds Hilt support to a data-bound detail fragment. On attach it wraps the host context in a
 * fragment-scoped context, builds the fragment component on demand and injects the fragment
 * exactly once. getContext and the layout inflater both hand out that wrapper, so lookups through
 * them reach the fragment component.
 */
package cloud.talrolor.sstream.tv.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import app.ui.BindingFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class DetailBaseFragment<T extends ViewDataBinding> extends BindingFragment<T> implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public final Object componentLock;
    public boolean componentContextReady;
    public boolean injected;

    public DetailBaseFragment() {
        this.componentLock = new Object();
        this.injected = false;
        this.componentContextReady = false;
    }

    @Override
    public final Context getContext() {
        // With no host context this returns null, unless an earlier initialization set
        // componentContextReady; in that case the stored wrapper is still returned.
        if (super.getContext() == null && !this.componentContextReady) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The clone keeps the original inflater but uses a wrapper tied to this fragment, so
        // inflated views can reach its component.
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initializeComponentContext() {
        // Only the first call builds the wrapper, so it stays bound to the first host context.
        if (this.componentContext == null) {
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // When the fix flag reads as disabled, componentContextReady becomes true and
            // getContext keeps returning the wrapper after detach.
            this.componentContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking; the volatile field makes a newly created manager visible to
        // other threads.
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
        // A wrapper from an earlier attach must resolve to this same activity; otherwise the check
        // fails with the given message.
        dagger.hilt.internal.Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            // The flag is set before injecting, so if both onAttach overloads run for one attach,
            // the second skips injection.
            this.injected = true;
            // Both casts must hold: the component must implement DetailFragmentInjector and the
            // runtime class must be ShowDetailFragment2, or a ClassCastException is thrown.
            DetailFragmentInjector injector = (DetailFragmentInjector) generatedComponent();
            ShowDetailFragment2 fragment = (ShowDetailFragment2) this;
            injector.inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            DetailFragmentInjector injector = (DetailFragmentInjector) generatedComponent();
            ShowDetailFragment2 fragment = (ShowDetailFragment2) this;
            injector.inject();
        }
    }
}
