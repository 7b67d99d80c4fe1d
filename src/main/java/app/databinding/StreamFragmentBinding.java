/*
 * Abstract binding for the stream screen that holds its background image, an included header
 * binding, a loading bar, the root layout and a fragment container as final fields set by the
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

public abstract class StreamFragmentBinding extends ViewDataBinding
{
    @NonNull public final ImageView backgroundImg;
    @NonNull public final SourceItemBinding streamHeader;
    @NonNull public final ContentLoadingProgressBar loadingJob;
    @NonNull public final ConstraintLayout streamRoot;
    @NonNull public final FrameLayout streamFragment;

    public StreamFragmentBinding(Object bindingComponent, View view, ImageView backgroundImg,
                                 SourceItemBinding streamHeader, ContentLoadingProgressBar loadingJob,
                                 ConstraintLayout streamRoot, FrameLayout streamFragment)
    {
        // Passes one observed field to ViewDataBinding: the included header binding, which the
        // subclass watches through local field id 0.
        super(bindingComponent, view, 1);

        this.backgroundImg = backgroundImg;
        this.streamHeader = streamHeader;
        this.loadingJob = loadingJob;
        this.streamRoot = streamRoot;
        this.streamFragment = streamFragment;
    }
}
