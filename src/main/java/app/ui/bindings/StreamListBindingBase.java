/*
 * Keeps the stream list's empty view, loading bar, list and tips text as final fields. They are
 * set once in the constructor for callers to drive directly.
 */
package app.ui.bindings;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.core.ui.EmptyView;

public abstract class StreamListBindingBase extends ViewDataBinding {
  public final EmptyView emptyView;

  public final ContentLoadingProgressBar loadingProgress;

  public final RecyclerView rvStreams;

  public final TextView tipsText;

  public StreamListBindingBase(Object _bindingComponent, View _root,
      EmptyView emptyView, ContentLoadingProgressBar loadingProgress, RecyclerView rvStreams,
      TextView tipsText) {
    // Zero observed fields, so no listener is registered for any bound object.
    super(_bindingComponent, _root, 0);
    this.emptyView = emptyView;
    this.loadingProgress = loadingProgress;
    this.rvStreams = rvStreams;
    this.tipsText = tipsText;
  }
}
