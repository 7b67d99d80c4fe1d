/*
 * Connects a host fragment to Hilt. The first attach wraps the host context and creates one
 * fragment component under a lock. The concrete preference fragment is injected through that
 * component a single time. The wrapped context is then returned by getContext and used for layout
 * inflation. View-model creation is routed through Hilt's fragment factory.
 */
package cloud.talrolor.sstream.tv.setting.views.account.belrenix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.hilt.base.HostFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import utils.CursorUtils;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BelreNixPreferenceBaseFragment extends HostFragment implements GeneratedComponentManager {
    /**
     * The Hilt wrapper around the host context. It is created lazily and kept for the life of this
     * instance.
     */
    public ViewComponentManager.FragmentContextWrapper fragmentContextWrapper;
    /**
     * Set before injecting, so a nested or repeated onAttach does not inject again.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();
    /**
     * Records isFragmentGetContextFixDisabled for the first context that was wrapped. When true,
     * getContext keeps returning the wrapper after detach.
     */
    public boolean usesHiltContext;
    /**
     * Volatile, so the double-checked locking in generatedComponent is correct across threads.
     */
    public volatile FragmentComponentManager componentManager;

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        // The fast path avoids the lock once the manager exists. The inner check stops two racing
        // threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        // androidx forwards this call to onAttach(Activity) for an activity host, so the wrapper
        // and injection are usually already in place by the next line.
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            // The cast means that only a RealDebirdPreferenceFragment can attach here without a
            // ClassCastException.
            this.injected = true;
            ((BelreNixPreferenceFragmentInjector) generatedComponent()).inject((RealDebirdPreferenceFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflated views get the Hilt wrapper around the inflater's context.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Does nothing once the wrapper exists, so the flag below reflects only the first context.
     */
    public final void initializeComponentContext() {
        if (this.fragmentContextWrapper == null) {
            this.fragmentContextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.usesHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null after detach unless the recorded flag keeps the wrapper in use.
        if (super.getContext() == null && !this.usesHiltContext) {
            return null;
        }
        initializeComponentContext();
        return this.fragmentContextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.fragmentContextWrapper;
        // Rejects a second attach to a different activity, because the old wrapper would still
        // point at the previous one.
        CursorUtils.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((BelreNixPreferenceFragmentInjector) generatedComponent()).inject((RealDebirdPreferenceFragment) this);
        }
    }
}
