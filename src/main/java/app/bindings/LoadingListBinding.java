/*
 * Holds the views of a list screen with a loading indicator: a content-loading progress bar and a
 * recycler view, both fixed at construction, with no bound data variable.
 */
package app.bindings;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadingListBinding extends ViewDataBinding {

    public final ContentLoadingProgressBar loadingProgress;
    public final RecyclerView recyclerView;

    public LoadingListBinding(Object obj, View root, ContentLoadingProgressBar loadingProgress, RecyclerView recyclerView) {
        super(obj, root, 0);
        this.loadingProgress = loadingProgress;
        this.recyclerView = recyclerView;
    }
}
