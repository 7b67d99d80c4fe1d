/*
 * Keeps the movie detail header's views as final fields and declares two bindable variables, movie
 * and logo, that subclasses fill. Only setMovie is declared here, so setting the movie always goes
 * through the subclass, and the logo has no setter at this level. The getters at the end return
 * the same view objects as the fields under other names. Those names match ShowDetailBinding's, so
 * screens can reach both headers' views alike.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.domain.network.api.tmdb.model.Logo;
import com.domain.persistence.entities.MovieEntity;

/**
 * Movie detail header: backdrop, logo, texts and the rating blocks. Subclasses bind the movie and
 * its logo.
 */
public abstract class MovieDetailBindingBase extends ViewDataBinding {
    @NonNull public final View gradientHorizontal;
    @NonNull public final View gradientVertical;
    @NonNull public final TextView imdbRating;
    @NonNull public final ImageView backdropImage;
    @NonNull public final ImageView logoImage;
    @NonNull public final LinearLayout imdbRatingLayout;
    @NonNull public final LinearLayout tmdbRatingLayout;
    @NonNull public final TextView imdbVotes;
    @NonNull public final TextView tmdbRating;
    @NonNull public final TextView tmdbVotes;
    @NonNull public final TextView certificateText;
    @NonNull public final TextView durationText;
    @NonNull public final TextView overviewText;
    @NonNull public final TextView releaseText;
    @NonNull public final TextView tagLineText;
    @NonNull public final TextView titleText;
    @NonNull public final View dottedLine;

    /**
     * Protected and null until setMovie is called; the annotation allows a null movie.
     */
    @Bindable @Nullable protected MovieEntity movie;
    /**
     * No setter for the logo is declared in this class, so only a subclass can change it.
     */
    @Bindable @Nullable protected Logo logo;

    public MovieDetailBindingBase(Object bindingComponent, View root, View gradientHorizontal,
            View gradientVertical, TextView imdbRating, ImageView backdropImage, ImageView logoImage,
            LinearLayout imdbRatingLayout, LinearLayout tmdbRatingLayout, TextView imdbVotes,
            TextView tmdbRating, TextView tmdbVotes, TextView certificateText, TextView durationText,
            TextView overviewText, TextView releaseText, TextView tagLineText, TextView titleText,
            View dottedLine) {
        // With 0 observed local fields, a change inside the movie object does not redraw the
        // header; setMovie has to be called again.
        super(bindingComponent, root, 0);
        this.gradientHorizontal = gradientHorizontal;
        this.gradientVertical = gradientVertical;
        this.imdbRating = imdbRating;
        this.backdropImage = backdropImage;
        this.logoImage = logoImage;
        this.imdbRatingLayout = imdbRatingLayout;
        this.tmdbRatingLayout = tmdbRatingLayout;
        this.imdbVotes = imdbVotes;
        this.tmdbRating = tmdbRating;
        this.tmdbVotes = tmdbVotes;
        this.certificateText = certificateText;
        this.durationText = durationText;
        this.overviewText = overviewText;
        this.releaseText = releaseText;
        this.tagLineText = tagLineText;
        this.titleText = titleText;
        this.dottedLine = dottedLine;
    }

    public abstract void setMovie(@Nullable MovieEntity movie);

    // The TV detail screens read these views under their layout names.
    public TextView getTagline() { return tagLineText; }
    /**
     * Each getter returns the very object stored in its field, so a change made through either
     * name affects one view.
     */
    public LinearLayout getLayoutTmdbRating() { return tmdbRatingLayout; }
    public LinearLayout getLayoutImdbRating() { return imdbRatingLayout; }
    /**
     * getTimdbVotes returns imdbVotes, not tmdbVotes.
     */
    public TextView getTimdbVotes() { return imdbVotes; }
    public TextView getCertification() { return certificateText; }
    public TextView getRuntime() { return durationText; }
}
