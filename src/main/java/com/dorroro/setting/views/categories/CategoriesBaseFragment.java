/*
 * Adds Hilt setup to a data-binding fragment and injects it through
 * CategoriesFragmentComponent.injectFragment. On attach, a context wrapper is built once from the
 * host context. The component comes from a FragmentComponentManager created on first use, and the
 * fragment itself is passed in for injection. getContext and onGetLayoutInflater return wrappers,
 * so the fragment's code and inflated views use the Hilt context.
 */
package com.dorroro.setting.views.categories;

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

public abstract class CategoriesBaseFragment<T extends ViewDataBinding> extends BindingFragment<T> implements
        dagger.hilt.internal.GeneratedComponentManager {
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean hasHiltContext;

  /**
   * Volatile so that a manager published under componentLock is seen fully built without taking
   * the lock.
   */
  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Shared by both onAttach overloads and set before injecting, so injection happens once per
   * instance.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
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
    // Null is returned only before a wrapper exists, or after detach when the fix-disabled flag
    // was false.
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
      // Runs once; a later attach to a new context keeps this first wrapper, which the check in
      // onAttach(Activity) depends on.
      componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      // The cast throws ClassCastException for any subclass other than CategoriesFragment2.
      injected = true;
      ((CategoriesFragmentComponent) generatedComponent()).injectFragment((CategoriesFragment2) this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A new wrapper is made per call and is not stored in componentContext.
    return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Captured before initializeComponentContext, so a null value means this is the first attach
    // and the check passes.
    ViewComponentManager.FragmentContextWrapper wrapperContext = componentContext;
    utils.CursorUtils.checkState(wrapperContext == null
        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((CategoriesFragmentComponent) generatedComponent()).injectFragment((CategoriesFragment2) this);
    }
  }
}
