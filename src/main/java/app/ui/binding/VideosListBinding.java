/*
 * Abstract binding holder for a video list screen, exposing its loading bar and the RecyclerView
 * that lists the videos; it declares no bound variable of its own.
 */
package app.ui.binding;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class VideosListBinding extends ViewDataBinding {
    public final ContentLoadingProgressBar loadingBar;
    public final RecyclerView videosList;

    /**
     * Loading bar first, then the list; implementations cast their slots in this order.
     */
    public VideosListBinding(Object obj, View view, ContentLoadingProgressBar contentLoadingProgressBar, RecyclerView recyclerView) {
        super(obj, view, 0);
        this.loadingBar = contentLoadingProgressBar;
        this.videosList = recyclerView;
    }
}
