/*
 * Hooks the leanback search fragment into Hilt: a lazily built fragment component manager supplies
 * the component, the host context and every layout inflater are wrapped in Hilt's fragment context
 * wrapper, and members are injected once on attach. Both onAttach overloads build the wrapper
 * before injecting and share the injected flag, so injection runs at most once per instance.
 */
package cloud.talrolor.sstream.tv.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import utils.CursorUtils;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class SearchFragmentBase extends androidx.leanback.app.SearchSupportFragment implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Set from FragmentGetContextFix when the wrapper is built; when true, getContext keeps
     * returning the wrapper even after the base context is gone.
     */
    public boolean contextReady;
    public final Object componentLock = new Object();
    public volatile FragmentComponentManager componentManager;
    public boolean injected;

    public SearchFragmentBase() {
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field: after the first call no lock is taken, and
        // the inner check stops two racing threads from each creating a manager.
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
        // The wrapper is built only once, so a later attach keeps the first one;
        // onAttach(Activity) checks that it still belongs to the attaching activity.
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
        // With androidx fragments, super.onAttach(context) calls onAttach(Activity) when an
        // activity hosts the fragment, so injection usually happens there first and this branch is
        // skipped.
        if (!this.injected) {
            this.injected = true;
            SearchFragmentComponent component = (SearchFragmentComponent) this.generatedComponent();
            // the cast checks that this really is a SearchFragment
            SearchFragment fragment = (SearchFragment) this;
            component.injectSearchFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle saveInstanceState) {
        LayoutInflater cloneInContext;
        LayoutInflater layoutInflater = super.onGetLayoutInflater(saveInstanceState);
        // Clones the inflater onto a Hilt wrapper so views inflated for this fragment see the
        // fragment's context rather than the bare host context.
        cloneInContext = layoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
        return cloneInContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper componentContext = this.componentContext;
        CursorUtils.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            SearchFragmentComponent component = (SearchFragmentComponent) this.generatedComponent();
            // the cast checks that this really is a SearchFragment
            SearchFragment fragment = (SearchFragment) this;
            component.injectSearchFragment();
        }
    }
}
