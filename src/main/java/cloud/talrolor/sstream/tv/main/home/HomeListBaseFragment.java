/*
 * Connects the data-bound home list fragment to Hilt: a wrapper around the host context, a lazily
 * created fragment component and one injection that hands this fragment to the component.
 * getContext and the layout inflater share the wrapper, and either onAttach overload sets up the
 * wrapper and performs injection.
 */
package cloud.talrolor.sstream.tv.main.home;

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

public abstract class HomeListBaseFragment<T extends ViewDataBinding> extends BindingFragment<T> implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public final Object componentLock;
    public boolean componentContextReady;
    public boolean injected;

    public HomeListBaseFragment() {
        this.componentLock = new Object();
        this.injected = false;
        this.componentContextReady = false;
    }

    @Override
    public final Context getContext() {
        // Null comes back only before any host context exists, or after detach when
        // componentContextReady is false.
        if (super.getContext() == null && !this.componentContextReady) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The wrapper created from the inflater ties inflated views to this fragment's component.
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initializeComponentContext() {
        // This step is skipped once a wrapper exists, so the first host context stays in use.
        if (this.componentContext == null) {
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // componentContextReady takes the fix flag's result; true keeps getContext returning
            // the wrapper after detach.
            this.componentContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The volatile read happens outside the lock and the second check inside it, so only the
        // first caller creates the manager.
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
        // Blocks attaching to a different activity while the old wrapper is kept; a mismatch fails
        // with the message.
        dagger.hilt.internal.Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            // The flag is set before the injector runs, so a repeat onAttach skips injection. The
            // component must implement HomeListFragmentInjector and this must be a HomeFragment2,
            // or the casts throw ClassCastException.
            this.injected = true;
            ((HomeListFragmentInjector) generatedComponent()).inject((HomeFragment2) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((HomeListFragmentInjector) generatedComponent()).inject((HomeFragment2) this);
        }
    }
}
