/*
 * Adds Hilt setup to a data-binding fragment and triggers TabCategoriesComponent's no-argument
 * injectFragment on attach. Each onAttach overload makes sure the context wrapper exists, then
 * obtains the component from a lazily created FragmentComponentManager. getContext returns that
 * wrapper, and onGetLayoutInflater clones the inflater around a fresh one. The injected flag makes
 * the first overload to run do the injection and the other skip it.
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

public abstract class TabCategoriesBaseFragment<T extends ViewDataBinding> extends BindingFragment<T> implements
        dagger.hilt.internal.GeneratedComponentManager {
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean hasHiltContext;

  /**
   * Created at most once through double-checked locking; volatile keeps the unlocked read
   * consistent.
   */
  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Set to true before the component is fetched, so an exception during injection is not retried
   * on a later attach.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // After the first call, the lock is never taken, because this unlocked check already sees the
    // manager.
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
    // Before attach this returns null. After attach it always returns componentContext, even if
    // the host context is later cleared but hasHiltContext was recorded as true.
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
      // Wraps whatever super.getContext() returns at first call; later calls leave both fields
      // unchanged.
      componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper must exist before injection so the component resolves against this fragment's
    // context.
    initializeComponentContext();
    if (!injected) {
      injected = true;
      TabCategoriesComponent component = (TabCategoriesComponent) generatedComponent();
      // fails fast if this base is used by another fragment type
      CategoriesTabFragment fragment = (CategoriesTabFragment) this;
      component.injectFragment();
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater see a wrapper tied to this fragment.
    return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapperContext = componentContext;
    // Fails when the existing wrapper belongs to a different activity than the one now attaching.
    utils.CursorUtils.checkState(wrapperContext == null
        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      TabCategoriesComponent component = (TabCategoriesComponent) generatedComponent();
      // fails fast if this base is used by another fragment type
      CategoriesTabFragment fragment = (CategoriesTabFragment) this;
      component.injectFragment();
    }
  }
}
