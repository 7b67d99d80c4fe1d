/*
 * Gives a leanback rows fragment a Hilt fragment component and a wrapped context, and injects it
 * once on attach. Both onAttach overloads build the context wrapper through
 * initializeComponentContext, then inject through generatedComponent, guarded by the shared
 * fragmentInjected flag. getContext and onGetLayoutInflater hand out that wrapper, so callers and
 * inflated views see the component context. The component manager is created lazily under
 * double-checked locking on fragmentComponentLock.
 */
package cloud.talrolor.sstream.tv.stream;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import utils.CursorUtils;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltStreamFragment extends androidx.leanback.app.RowsSupportFragment implements GeneratedComponentManager {

  /**
   * Volatile so the unlocked null check sees a fully constructed manager.
   */
  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager fragmentComponentManager;
  public final Object fragmentComponentLock;
  /**
   * True when FragmentGetContextFix reports the fix disabled; then getContext keeps returning the
   * wrapper even once super.getContext() is null, for example after detach.
   */
  public boolean isHiltContext;
  public boolean fragmentInjected;

  public HiltStreamFragment() {
    this.componentContext = null;
    this.isHiltContext = false;
    this.fragmentComponentLock = new Object();
    this.fragmentInjected = false;
  }

  @Override
  public final Object generatedComponent() {
    if(this.fragmentComponentManager == null) {
      synchronized(fragmentComponentLock) {
        if(fragmentComponentManager == null) {
          fragmentComponentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
        }
      }
    }
    return fragmentComponentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Returns null before attach unless the flag above is set; otherwise builds the wrapper on
    // demand.
    if(super.getContext() != null || this.isHiltContext) {
      initializeComponentContext();
      return componentContext;
    }
    return null;
  }

  public ViewComponentManager.FragmentContextWrapper componentContext;

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void initializeComponentContext() {
    // Built only once, so later calls keep the wrapper of the first attached context.
    if(this.componentContext == null) {
      Context superContext = super.getContext();
      componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(superContext, this);
      isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    this.initializeComponentContext();
    if(!this.fragmentInjected) {
      this.fragmentInjected = true;
      StreamFragmentComponent component = (StreamFragmentComponent)this.generatedComponent();
      StreamFragment fragment = (StreamFragment)this;
      component.injectStreamFragment();
    }

  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // Clones the inflater into a wrapper so inflated views resolve the fragment's Hilt context.
    return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    boolean expected = true;
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper previousContext = this.componentContext;
    boolean isSameActivity;
    // A null wrapper means first attach; otherwise the wrapper's activity must be the one now
    // attaching.
    if(previousContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(previousContext) == activity) {
      isSameActivity = expected;
    } else {
      isSameActivity = false;
    }

    // A retained fragment reattached to a new activity would keep a wrapper around the old one.
    CursorUtils.checkState(isSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.initializeComponentContext();
    if(!this.fragmentInjected) {
      this.fragmentInjected = true;
      StreamFragmentComponent component = (StreamFragmentComponent)this.generatedComponent();
      StreamFragment fragment = (StreamFragment)this;
      component.injectStreamFragment();
    }

  }
}
