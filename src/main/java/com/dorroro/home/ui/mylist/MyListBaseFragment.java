/*
 * Adds Hilt injection to a data-binding fragment through a lazily built component, a context
 * wrapper tied to this fragment, and a Hilt-routed view-model factory. Attaching builds the
 * wrapper once and then injects the fragment a single time through the component, cast to
 * MyListFragmentInjector. getContext and onGetLayoutInflater hand out wrappers, so lookups from
 * the fragment and its inflated views reach its component.
 */
package com.dorroro.home.ui.mylist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BindingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import utils.CursorUtils;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class MyListBaseFragment<T extends ViewDataBinding> extends BindingFragment<T> implements GeneratedComponentManager {
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean contextReady;

  /**
   * Volatile so that the double-checked creation in generatedComponent publishes a fully built
   * manager to other threads.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // The first check skips the lock once the manager exists, and the second check under the lock
    // keeps two threads from each building a manager.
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
    // Before attach there is no host context, so this returns null. Once contextReady is true, the
    // cached wrapper is returned even after the host context is gone.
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
    // The wrapper is built only once, against the first host context. contextReady comes from
    // Hilt's FragmentGetContextFix flag and decides whether getContext keeps answering after
    // detach.
    if (componentContext == null) {
      componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // The flag limits injection to once per instance even when both attach overloads run. The cast
    // throws ClassCastException for any subclass other than MyListFragment.
    if (!injected) {
      injected = true;
      ((MyListFragmentInjector)    generatedComponent()).inject((MyListFragment)this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Builds a fresh wrapper around the inflater on every call, so views inflated here resolve
    // this fragment's component.
    return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @SuppressWarnings("deprecation")
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
    // A wrapper cached from an earlier attach must lead back to this same activity, because it is
    // never rebuilt.
    CursorUtils.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((MyListFragmentInjector)    generatedComponent()).inject((MyListFragment)this);
    }
  }
}
