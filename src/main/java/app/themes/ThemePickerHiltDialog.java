/*
 * Binds the theme picker bottom sheet to a Hilt fragment component, wrapping its context and
 * inflater so both resolve through that component. The component manager is built lazily under a
 * lock. The context wrapper is built once, on the first attach or the first getContext call.
 * Injection casts this to ThemePickerDialog, so only that subclass may extend this class.
 */
package app.themes;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class of {@link ThemePickerDialog} that injects it once it is attached.
 */
public abstract class ThemePickerHiltDialog extends BottomSheetDialogFragment implements GeneratedComponentManager {
  public ViewComponentManager.FragmentContextWrapper componentContext;

  /**
   * Read from the library flag when the wrapper is made; while false, getContext returns null once
   * the host's context is gone.
   */
  public boolean disableGetContextFix;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // The first check avoids the lock after creation; the second, under componentLock, keeps two
    // racing threads from building separate managers.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      // Both values come from the host's own context, and the null check makes later calls no-ops,
      // so the wrapper stays tied to the first host.
      componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  // Both onAttach overloads may run; injection happens only once.
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((ThemePickerInjector) generatedComponent()).injectThemePickerDialog((ThemePickerDialog) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each inflater gets its own wrapper around the parent inflater's context, so views inflated
    // for the dialog also reach the fragment component.
    return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // False only when a wrapper already exists and belongs to another activity, which means the
    // fragment was kept across hosts.
    boolean isFragmentComponentManager = (componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity);
    Preconditions.checkState(isFragmentComponentManager, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((ThemePickerInjector) generatedComponent()).injectThemePickerDialog((ThemePickerDialog) this);
    }
  }
}
