/*
 * Abstract binding holder for a video list item: title and type text views and a thumbnail image
 * view, filled from the Videos.Video that implementations receive through setVideo.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.core.extensions.AspectLockedImageView;
import com.google.android.material.textview.MaterialTextView;
import com.uwetrottmann.tmdb2.entities.Videos;

public abstract class VideoItemBinding extends ViewDataBinding {
    public final MaterialTextView titleView;
    public final MaterialTextView typeView;
    public final AspectLockedImageView thumbnailView;
    /**
     * Set by setVideo; direct assignment skips the dirty bit and the rebind.
     */
    public Videos.Video video;

    /**
     * Order is title view, type view, then thumbnail; implementations cast their slots in this
     * order.
     */
    public VideoItemBinding(Object obj, View view, MaterialTextView materialTextView, MaterialTextView materialTextView2, AspectLockedImageView aspectLockedImageView) {
        super(obj, view, 0);
        this.titleView = materialTextView;
        this.typeView = materialTextView2;
        this.thumbnailView = aspectLockedImageView;
    }

    public abstract void setVideo(Videos.Video video);
}
