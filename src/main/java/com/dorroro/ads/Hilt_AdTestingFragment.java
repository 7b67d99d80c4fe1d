/*
 * Attaches a Hilt component to a binding fragment and injects the AdTestingFragment fields. On
 * attach, it wraps the host context in a fragment context wrapper, then injects through a lazily
 * built FragmentComponentManager. getContext and the layout inflater both hand out that wrapper in
 * place of the plain host context.
 */
package com.dorroro.ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BindingFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import utils.CursorUtils;

public abstract class Hilt_AdTestingFragment<T extends ViewDataBinding> extends BindingFragment<T> implements GeneratedComponentManager {
  /**
   * This wrapper is built once, by initializeComponentContext, and reused after that.
   */
  private ContextWrapper componentContext;

  /**
   * When this is true, getContext builds and returns the wrapper even if the base context is null.
   */
  private boolean disableGetContextFix;

  /**
   * The field is volatile so the double-checked read in componentManager sees a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads call inject; this flag limits injection to once per instance.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    // After the first call this does nothing, so repeated attaches reuse one wrapper.
    if (componentContext == null) {
      Context parentContext = super.getContext();
      componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(parentContext, this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // A second attach must resolve to the same activity. The first attach passes because the
    // wrapper is still null.
    CursorUtils.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment get a context wrapped around this fragment.
    return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public Context getContext() {
    // Before attach, null is returned unless the fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  public void inject() {
    // The flag is set before injecting, so a nested call returns at once.
    if (!injected) {
      injected = true;
      ((AdTestingFragment_GeneratedInjector) generatedComponent()).injectAdTestingFragment((AdTestingFragment) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // Double-checked locking: createComponentManager runs at most once, even under concurrent
      // calls.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
