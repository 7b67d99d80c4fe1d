/*
 * Gives a data-binding fragment its Hilt setup: it wraps the host context in a component-aware
 * wrapper, builds the fragment component on demand, and injects once on attach. Each onAttach
 * overload first runs initializeComponentContext and then asks generatedComponent for the
 * component. getContext and onGetLayoutInflater hand out wrappers, so code and views inside the
 * fragment see the Hilt context. The injected flag is shared by both overloads, so injection runs
 * at most once per instance.
 */
package com.dorroro.premiumservices.ui.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BindingFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltDownloadedBaseFragment<T extends ViewDataBinding> extends BindingFragment<T> implements
        dagger.hilt.internal.GeneratedComponentManager {
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean hasHiltContext;

  /**
   * Volatile so that the double-checked creation in generatedComponent shows a fully built manager
   * to other threads.
   */
  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Set before injecting, so when both onAttach overloads run, only the first one injects.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // The unlocked read skips the lock once the manager exists, and the second check stops two
    // threads from each creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Before the first attach, both conditions hold and null is returned. After detach with the
    // flag true, the old wrapper is still returned, because initializeComponentContext does
    // nothing once componentContext is set.
    if (super.getContext() == null && !hasHiltContext) {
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
    if (componentContext == null) {
      // Built once, so later calls keep the wrapper made from the first attach context.
      componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      DownloadedFragmentComponent component = (DownloadedFragmentComponent) generatedComponent();
      // fails fast if this base is used by another fragment type
      RDDownloadedFragment fragment = (RDDownloadedFragment) this;
      component.inject();
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call makes a new wrapper around the inflater, so views inflated here resolve
    // dependencies through this fragment.
    return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // This is read before initializeComponentContext, so the check compares a wrapper from an
    // earlier attach with the new activity. The check passes on the first attach, while the field
    // is still null.
    ViewComponentManager.FragmentContextWrapper wrapperContext = componentContext;
    utils.CursorUtils.checkState(wrapperContext == null
        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      DownloadedFragmentComponent component = (DownloadedFragmentComponent) generatedComponent();
      // fails fast if this base is used by another fragment type
      RDDownloadedFragment fragment = (RDDownloadedFragment) this;
      component.inject();
    }
  }
}
