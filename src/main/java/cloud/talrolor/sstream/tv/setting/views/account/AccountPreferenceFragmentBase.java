/*
 * Makes the account preference fragment, a HostFragment, injectable by Hilt. generatedComponent
 * lazily creates one fragment component manager; the component it returns is cast to
 * AccountFragmentComponent and given this instance on the first onAttach. getContext and
 * onGetLayoutInflater hand out Hilt fragment context wrappers instead of the raw host context.
 */
package cloud.talrolor.sstream.tv.setting.views.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.hilt.base.HostFragment;
import utils.CursorUtils;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class AccountPreferenceFragmentBase extends HostFragment implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean contextReady;
    public final Object componentLock = new Object();
    public volatile FragmentComponentManager componentManager;
    public boolean injected;

    public AccountPreferenceFragmentBase() {
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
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
    public final Context getContext() {
        // Null only before a context exists, or after the base context is lost when contextReady
        // is false; once a wrapper exists and contextReady is true, that same wrapper is returned.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // Guarded so only the first call builds the wrapper; it reads super.getContext() because
        // this class's getContext calls back into this method and would recurse.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Whichever onAttach overload runs first injects, and the shared flag makes the other a
        // no-op; the casts throw ClassCastException if this is not an AccountPreferenaceFragment
        // or the component lacks that interface.
        if (!this.injected) {
            this.injected = true;
            ((AccountFragmentComponent) this.generatedComponent()).injectAccountFragment((AccountPreferenaceFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle saveInstanceState) {
        LayoutInflater cloneInContext;
        LayoutInflater layoutInflater = super.onGetLayoutInflater(saveInstanceState);
        cloneInContext = layoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
        return cloneInContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper componentContext = this.componentContext;
        // The check passes on a first attach because no wrapper exists yet, and on a re-attach
        // only if the wrapper was created from this same activity.
        CursorUtils.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((AccountFragmentComponent) this.generatedComponent()).injectAccountFragment((AccountPreferenaceFragment) this);
        }
    }
}
