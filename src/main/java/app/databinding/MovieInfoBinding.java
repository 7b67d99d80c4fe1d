/*
 * Holds the views of the movie facts block and a bindable movie that subclasses set; no setter is
 * declared here.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.core.ui.ExpandableTextView;
import com.domain.persistence.entities.MovieEntity;
import com.google.android.material.textview.MaterialTextView;

/**
 * Movie facts block: certificate and duration labels, overview, release and tagline.
 */
public abstract class MovieInfoBinding extends ViewDataBinding {
    @NonNull public final MaterialTextView certificateLabel;
    @NonNull public final MaterialTextView durationLabel;
    @NonNull public final ExpandableTextView overviewText;
    @NonNull public final MaterialTextView releaseText;
    @NonNull public final MaterialTextView taglineText;
    @NonNull public final View vDottedLine;

    /**
     * Null until a subclass sets it.
     */
    @Bindable @Nullable protected MovieEntity movie;

    public MovieInfoBinding(Object bindingComponent, View root, MaterialTextView certificateLabel,
            MaterialTextView durationLabel, ExpandableTextView overviewText, MaterialTextView releaseText,
            MaterialTextView taglineText, View vDottedLine) {
        // 0 observed local fields: the block is redrawn only when a variable is set again, not
        // when the movie object changes inside.
        super(bindingComponent, root, 0);
        this.certificateLabel = certificateLabel;
        this.durationLabel = durationLabel;
        this.overviewText = overviewText;
        this.releaseText = releaseText;
        this.taglineText = taglineText;
        this.vDottedLine = vDottedLine;
    }
}
