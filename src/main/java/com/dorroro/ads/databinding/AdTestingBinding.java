/*
 * Binds the fragment_ad_testing layout to typed references for its views: a FrameLayout container,
 * five buttons and a text view. Every static inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with R.layout.fragment_ad_testing. Overloads without a component pass
 * DataBindingUtil's default one. The class is abstract, and a concrete subclass such as
 * AdTestingBindingImpl finds the views and passes them to the constructor, so a caller gets a
 * binding from one of these statics before reading any field.
 */
package com.dorroro.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorroro.ads.R;

/**
 * Each view field is final and set once by the constructor, and the binding declares no variables.
 */
public abstract class AdTestingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout addView;

  @NonNull
  public final AppCompatButton loadConfig;

  @NonNull
  public final AppCompatButton showBanner;

  @NonNull
  public final AppCompatButton showHouseAdDialog;

  @NonNull
  public final AppCompatButton showInterstitial;

  @NonNull
  public final AppCompatButton showNative;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * _localFieldCount is how many observable fields the subclass tracks, and AdTestingBindingImpl
   * passes 0; the view arguments are stored as given.
   */
  public AdTestingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout addView, AppCompatButton loadConfig, AppCompatButton showBanner,
      AppCompatButton showHouseAdDialog, AppCompatButton showInterstitial, AppCompatButton showNative,
      AppCompatTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addView = addView;
    this.loadConfig = loadConfig;
    this.showBanner = showBanner;
    this.showHouseAdDialog = showHouseAdDialog;
    this.showInterstitial = showInterstitial;
    this.showNative = showNative;
    this.textView = textView;
  }

  @NonNull
  public static AdTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload with the default component, so both
    // overloads produce the same binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdTestingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding made for the new root view.
    return ViewDataBinding.<AdTestingBinding>inflateInternal(inflater, R.layout.fragment_ad_testing, root, attachToRoot, component);
  }

  @NonNull
  public static AdTestingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller adds the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<AdTestingBinding>inflateInternal(inflater, R.layout.fragment_ad_testing, null, false, component);
  }

  public static AdTestingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdTestingBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_ad_testing; the cast assumes the binding found
    // for that layout is of this type.
    return (AdTestingBinding)bind(component, view, R.layout.fragment_ad_testing);
  }
}
