/*
 * Equips the backup and restore host fragment with Hilt injection. When the fragment attaches, it
 * wraps the host context, lazily creates one component manager, and injects BackupRestoreFragment
 * via BackupRestoreFragmentInjector. The same wrapper is returned by getContext, inflaters get
 * fresh wrappers, and ViewModels use Hilt's factory. All of this waits on onAttach.
 */
package cloud.talrolor.sstream.tv.setting.views.backupRestore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.hilt.base.HostFragment;
import utils.CursorUtils;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BackupRestoreFragmentBase extends HostFragment implements GeneratedComponentManager {

    public ViewComponentManager.FragmentContextWrapper componentContext;

    /**
     * Volatile, so that double-checked locking in generatedComponent publishes one fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Ensures a single inject call even if both onAttach overloads run for the same attach.
     */
    public boolean injected = false;

    /**
     * Taken from FragmentGetContextFix when the wrapper is made. While false, a null host context
     * makes getContext return null.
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
        // Example: before attach, or after the host context becomes null with hiltContext false,
        // the result is null.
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
     * Repeat calls change nothing, so the wrapper bound at first use is the only one getContext
     * returns.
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
            ((BackupRestoreFragmentInjector) generatedComponent()).inject(
                    (BackupRestoreFragment)this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Every call makes a new wrapper around the inflater, so views inflated here resolve
        // through this fragment's component.
        return inflater.cloneInContext(
                (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition passes when no wrapper exists yet or when the wrapper's activity equals
        // the attaching one. A different activity fails it.
        CursorUtils.check(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((BackupRestoreFragmentInjector) generatedComponent()).inject((BackupRestoreFragment) this);
        }
    }
}
