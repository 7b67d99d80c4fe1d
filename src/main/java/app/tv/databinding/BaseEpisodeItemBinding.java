/*
 * Abstract data-binding holder for the episode card: it keeps the five views that a layout
 * implementation hands in and declares the bindable episode that a concrete subclass stores and
 * draws.
 */
package app.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.core.extensions.AspectLockedImageView;
import com.domain.persistence.entities.EpisodeEntity;
import com.google.android.material.textview.MaterialTextView;

/**
 * Episode card: still image, footer, air date, number and title. Subclasses bind the episode.
 */
public abstract class BaseEpisodeItemBinding extends ViewDataBinding {
    @NonNull public final AspectLockedImageView poster;
    @NonNull public final LinearLayoutCompat layoutFooter;
    @NonNull public final MaterialTextView airedDate;
    @NonNull public final MaterialTextView asNumberTitle;
    @NonNull public final MaterialTextView title;

    /**
     * Nullable, so a subclass must cope with having no episode to draw.
     */
    @Bindable @Nullable protected EpisodeEntity episode;

    public BaseEpisodeItemBinding(Object bindingComponent, View root, AspectLockedImageView poster,
            LinearLayoutCompat layoutFooter, MaterialTextView airedDate, MaterialTextView asNumberTitle,
            MaterialTextView title) {
        // The 0 is the count of observable local fields, so no field listeners are registered for
        // this layout.
        super(bindingComponent, root, 0);
        this.poster = poster;
        this.layoutFooter = layoutFooter;
        this.airedDate = airedDate;
        this.asNumberTitle = asNumberTitle;
        this.title = title;
    }

    /**
     * The only way an episode reaches the binding; subclasses must accept null.
     */
    public abstract void setEpisode(@Nullable EpisodeEntity episode);
}
