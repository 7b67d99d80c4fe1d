/*
 * Abstract data-binding holder for the mobile movie detail header: it keeps the backdrop, logo,
 * text views, expandable overview and dotted divider that a layout implementation passes in, and
 * declares the movie and its logo as bindable data for a subclass to draw.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.core.extensions.AspectLockedImageView;
import com.core.ui.ExpandableTextView;
import com.domain.network.api.tmdb.model.Logo;
import com.domain.persistence.entities.MovieEntity;
import com.google.android.material.textview.MaterialTextView;

/**
 * Mobile movie detail header. A layout variant may lack the banner or the title, so those two can
 * be null.
 */
public abstract class MovieDetailBindingBase extends ViewDataBinding {
    /**
     * Unlike the banner and the title, the other views carry no nullability annotation and are
     * stored as given.
     */
    public final AspectLockedImageView backdropImage;
    /**
     * Any reader of this field must null-check it first.
     */
    @Nullable public final FrameLayout bannerAd;
    public final AspectLockedImageView logoImage;
    public final MaterialTextView certificateText;
    public final MaterialTextView durationText;
    public final ExpandableTextView overviewText;
    public final MaterialTextView releaseText;
    public final MaterialTextView taglineText;
    /**
     * Any reader of this field must null-check it first, as with the banner.
     */
    @Nullable public final MaterialTextView titleText;
    public final View dottedLine;

    /**
     * Both bindable values are nullable, and this class declares no setter for either, so storing
     * and drawing them is left to a subclass.
     */
    @Bindable @Nullable protected MovieEntity movie;
    @Bindable @Nullable protected Logo logo;

    public MovieDetailBindingBase(Object bindingComponent, View root, AspectLockedImageView backdropImage,
            FrameLayout bannerAd, AspectLockedImageView logoImage, MaterialTextView certificateText,
            MaterialTextView durationText, ExpandableTextView overviewText, MaterialTextView releaseText,
            MaterialTextView taglineText, MaterialTextView titleText, View dottedLine) {
        // The 0 means no observable local fields are tracked.
        super(bindingComponent, root, 0);
        this.backdropImage = backdropImage;
        this.bannerAd = bannerAd;
        this.logoImage = logoImage;
        this.certificateText = certificateText;
        this.durationText = durationText;
        this.overviewText = overviewText;
        this.releaseText = releaseText;
        this.taglineText = taglineText;
        this.titleText = titleText;
        this.dottedLine = dottedLine;
    }
}
