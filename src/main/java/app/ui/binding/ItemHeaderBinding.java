/*
 * Abstract binding for a header item that holds an image, a container and a text view, plus the
 * MenuItemData it shows.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import app.episode.MenuItemData;

import com.google.android.material.textview.MaterialTextView;

public abstract class ItemHeaderBinding extends ViewDataBinding {

  public final AppCompatImageView imageView;

  public final LinearLayoutCompat linearLayout;

  public final MaterialTextView textView;

  // variables
  public MenuItemData viewModel;

  public ItemHeaderBinding(Object bindingComponent, View root
        , AppCompatImageView imageView
        , LinearLayoutCompat linearLayout
        , MaterialTextView textView
        ) {
    // The 0 registers no observable local fields with ViewDataBinding.
    super(bindingComponent, root, 0);
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.textView = textView;
  }

  /**
   * Each subclass decides how a new model reaches the three views.
   */
  public abstract void setViewModel(MenuItemData viewModel);

}
