/*
 * Adds Hilt injection to a titled data-binding fragment. A component manager is created lazily,
 * and a context wrapper is built once on first attach. The injector is then run a single time by
 * casting the component to PlayerFragmentInjector. getContext returns the cached wrapper, and
 * onGetLayoutInflater clones the inflater with a new wrapper, so the fragment and its inflated
 * views resolve this component. The default view-model factory is wrapped by Hilt's.
 */
package com.dorroro.player.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.ui.TitledBindingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import utils.CursorUtils;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class PlayerBaseFragment<T extends ViewDataBinding> extends TitledBindingFragment<T> implements GeneratedComponentManager {
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean contextReady;

  /**
   * Volatile so the double-checked creation in generatedComponent never exposes a half-built
   * manager to another thread.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Checked once without the lock for speed, then again under componentLock, so only one manager
    // is ever assigned.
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
    // Returns null before attach. If contextReady was set true, the wrapper is still returned
    // after the host context goes away.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void initializeComponentContext() {
    // Runs only while no wrapper exists, so the first host context is the one kept. contextReady
    // follows Hilt's FragmentGetContextFix flag for that context.
    if (componentContext == null) {
      componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // The flag is set before injecting, so whichever attach overload runs second skips this block.
    // The component's inject takes no arguments.
    if (!injected) {
      injected = true;
      PlayerFragmentInjector injector = (PlayerFragmentInjector) generatedComponent();
      // Fails early if this fragment is not the expected injected type.
      PlayerMenuFragment fragment = (PlayerMenuFragment) this;
      injector.inject();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the inflater anew and clones it into that wrapper.
    return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @SuppressWarnings("deprecation")
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
    // The kept wrapper must resolve to the same activity as this attach, because it is never
    // replaced.
    CursorUtils.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeComponentContext();
    if (!injected) {
      injected = true;
      PlayerFragmentInjector injector = (PlayerFragmentInjector) generatedComponent();
      // Fails early if this fragment is not the expected injected type.
      PlayerMenuFragment fragment = (PlayerMenuFragment) this;
      injector.inject();
    }
  }
}
