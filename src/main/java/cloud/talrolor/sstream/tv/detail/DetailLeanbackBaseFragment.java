/*
 * Adds Hilt support to a Leanback rows fragment for the detail screen. The first initialization
 * wraps the host context, the fragment component is built lazily under a lock, and the first
 * attach injects the fragment. Context requests and inflation both go through the wrapper, so
 * anything resolved from them reaches that component.
 */
package cloud.talrolor.sstream.tv.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class DetailLeanbackBaseFragment extends androidx.leanback.app.RowsSupportFragment implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public final Object componentLock;
    public boolean componentContextReady;
    public boolean injected;

    public DetailLeanbackBaseFragment() {
        this.componentLock = new Object();
        this.injected = false;
        this.componentContextReady = false;
    }

    @Override
    public final Context getContext() {
        // Null is returned only when there is no host context and componentContextReady is still
        // false.
        if (super.getContext() == null && !this.componentContextReady) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated rows get a wrapper bound to this fragment instead of the plain host context.
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initializeComponentContext() {
        // The null check means the wrapper is created once and remains tied to the first host
        // context.
        if (this.componentContext == null) {
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // componentContextReady mirrors the fix flag; true means getContext still returns the
            // wrapper once the host context is gone.
            this.componentContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field makes a manager created under componentLock visible to other threads
        // without locking on every call.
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
        // Fails with the given message if a wrapper already exists for a different activity than
        // the one now attaching.
        dagger.hilt.internal.Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            // Setting the flag first stops the other onAttach overload from injecting a second
            // time.
            this.injected = true;
            // The component is cast to FragmentInjector and this to DetailBrowseFragment; a
            // subclass of any other type fails the cast with ClassCastException.
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            DetailBrowseFragment fragment = (DetailBrowseFragment) this;
            injector.inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            DetailBrowseFragment fragment = (DetailBrowseFragment) this;
            injector.inject();
        }
    }
}
