/*
 * Holds the three file list views that callers use directly. Each is set once in the constructor
 * and is final afterwards.
 */
package app.ui.bindings;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

public abstract class FileListBindingBase extends ViewDataBinding {
  public final MaterialTextView languagesView;

  public final ContentLoadingProgressBar loadingProgress;

  public final RecyclerView filesList;

  public FileListBindingBase(Object _bindingComponent, View _root,
      MaterialTextView languagesView, ContentLoadingProgressBar loadingProgress,
      RecyclerView filesList) {
    // The 0 tells ViewDataBinding that no fields are observed, which matches FileListBinding's
    // onFieldChange always returning false.
    super(_bindingComponent, _root, 0);
    this.languagesView = languagesView;
    this.loadingProgress = loadingProgress;
    this.filesList = filesList;
  }
}
