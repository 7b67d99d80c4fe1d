/*
 * Adds Hilt setup to a data-binding fragment and injects it through TorrentFragmentComponent.
 * Attaching creates a context wrapper once, and the component comes from a lazily built
 * FragmentComponentManager. The fragment instance is then passed to inject. getContext and the
 * layout inflater expose the wrapper in place of the raw host context. The shared injected flag
 * keeps the two onAttach overloads from injecting twice.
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

public abstract class HiltTorrentBaseFragment<T extends ViewDataBinding> extends BindingFragment<T> implements
        dagger.hilt.internal.GeneratedComponentManager {
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean hasHiltContext;

  /**
   * Volatile is needed by the double-checked locking below; componentLock guards only its
   * creation.
   */
  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second null check inside the lock makes concurrent first calls share one manager.
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Returns null only while unattached and before any wrapper records hasHiltContext as true.
    // Otherwise it returns the wrapper built on first attach.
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
      componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Records the fix-disabled flag, which lets getContext keep returning the wrapper after
      // super.getContext() becomes null.
      hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      // The flag is set before the cast, so a subclass that is not RDTorrentFragment throws
      // ClassCastException once, and later attaches skip injection.
      injected = true;
      ((TorrentFragmentComponent) generatedComponent()).inject((RDTorrentFragment) this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapperContext = componentContext;
    // Passes on the first attach, when no wrapper exists yet. Later attaches must come from the
    // same activity the wrapper was built on.
    utils.CursorUtils.checkState(wrapperContext == null
        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((TorrentFragmentComponent) generatedComponent()).inject((RDTorrentFragment) this);
    }
  }
}
