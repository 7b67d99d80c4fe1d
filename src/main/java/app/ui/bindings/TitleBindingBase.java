/*
 * Keeps the title card's text view as a final field and makes subclasses supply updateViews.
 */
package app.ui.bindings;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class TitleBindingBase extends ViewDataBinding {
  public final MaterialTextView titleText;

  public TitleBindingBase(Object _bindingComponent, View _root,
      MaterialTextView titleText) {
    // Zero observed fields, so no listener is registered for bound objects.
    super(_bindingComponent, _root, 0);
    this.titleText = titleText;
  }

  public abstract void updateViews();
}
