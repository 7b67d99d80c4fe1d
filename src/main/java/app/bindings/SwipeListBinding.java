/*
 * Holds the views of a pull-to-refresh list: a content-loading progress bar, a recycler view and
 * the swipe-refresh container, each fixed at construction; the layout binds no data variable and
 * tracks no observable fields.
 */
package app.bindings;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class SwipeListBinding extends ViewDataBinding {

    public final ContentLoadingProgressBar loadingProgress;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;

    public SwipeListBinding(Object obj, View root, ContentLoadingProgressBar loadingProgress, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
        super(obj, root, 0);
        this.loadingProgress = loadingProgress;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }
}
