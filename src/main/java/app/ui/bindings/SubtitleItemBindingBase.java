/*
 * Declares the subtitle card's three text views and the current Data item. setData is left to
 * subclasses, and SubtitleItemBinding's version also marks the binding dirty.
 */
package app.ui.bindings;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.domain.network.api.openSubtitle.models.Data;
import com.google.android.material.textview.MaterialTextView;

public abstract class SubtitleItemBindingBase extends ViewDataBinding {
  public final MaterialTextView downloadCountView;

  public final MaterialTextView fileNameView;

  public final MaterialTextView languageView;

  /**
   * The item last passed to setData, which executeBindings reads. It is null until set.
   */
  public Data data;

  public SubtitleItemBindingBase(Object _bindingComponent, View _root,
      MaterialTextView downloadCountView, MaterialTextView languageView,
      MaterialTextView fileNameView) {
    // No fields are observed, so changes inside a Data item are not watched.
    super(_bindingComponent, _root, 0);
    this.downloadCountView = downloadCountView;
    this.languageView = languageView;
    this.fileNameView = fileNameView;
  }

  public abstract void setData(Data data);
}
