/*
 * Holds the poster, footer, progress bar, release text and title text of a movie item, as handed
 * in by a subclass, together with the movie being shown. Subclasses implement setMovie to store
 * the entity and schedule a rebind, and their executeBindings reads movie to fill these views.
 */
package app.tv.databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.core.extensions.AspectLockedImageView;
import com.domain.persistence.entities.MovieEntity;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public abstract class BaseMovieItemBinding extends ViewDataBinding {

    /**
     * Set through setMovie; when it is null, MovieCardBinding still binds, passing a null image
     * URL and null texts.
     */
    public MovieEntity movie;

    public final AspectLockedImageView poster;

    public final LinearLayoutCompat layoutFooter;

    public final LinearProgressIndicator progress;

    public final MaterialTextView releaseText;

    public final MaterialTextView titleText;

    public BaseMovieItemBinding(Object root, View rootView, AspectLockedImageView poster,
                                LinearLayoutCompat layoutFooter,
                                LinearProgressIndicator progress,
                                MaterialTextView releaseText,
                                MaterialTextView titleText) {
        super(root, rootView, 0);
        this.poster = poster;
        this.layoutFooter = layoutFooter;
        this.progress = progress;
        this.releaseText = releaseText;
        this.titleText = titleText;
    }

    public abstract void setMovie(MovieEntity movieEntity);
}
