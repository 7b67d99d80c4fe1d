/*
 * Abstract data-binding base for the show detail layout. It takes every view reference from a
 * subclass constructor and keeps each one as a public final field. It also holds two mutable
 * inputs, showEntity and logo, which subclass setters fill before binding. The subclass decides
 * which layout slot feeds each parameter, so the parameter order here must match the argument
 * order in ShowDetailBinding2. Screens reach the views and inputs directly through these fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.core.extensions.AspectLockedImageView;
import com.core.ui.ExpandableTextView;
import com.domain.network.api.tmdb.model.Logo;
import com.domain.persistence.entities.ShowEntity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class ShowDetailBindingBase extends ViewDataBinding {
    /**
     * Each argument is stored as given, without checks. Any of them may be null, as
     * ShowDetailBinding2 shows by passing null for seasonsHeaderText.
     */
    protected ShowDetailBindingBase(final Object bindingComponent, final View root, final ImageButton addToCollectionsButton, final ImageButton addToHistoryButton, final ImageButton addToWatchlistButton, final AspectLockedImageView backdropImage, final FrameLayout bannerAdLayout, final ChipGroup genresChipGroup, final FloatingActionButton fabButton, final MaterialTextView imdbRatingText, final AspectLockedImageView posterImageView, final LinearLayout imdbRatingLayout, final LinearLayout tmdbRatingLayout, final LinearLayout traktRatingLayout, final ContentLoadingProgressBar loadingProgress, final RecyclerView castRecycler, final RecyclerView crewRecycler, final RecyclerView recommendationsRecycler, final MaterialButton skipNextButton, final MaterialTextView timdbVotesText, final MaterialTextView tmdbRatingText, final MaterialTextView tmdbVotesText, final MaterialTextView traktRatingText, final MaterialTextView traktVotesText, final MaterialTextView castText, final MaterialTextView certificateText, final MaterialTextView durationText, final ExpandableTextView overviewText, final MaterialTextView recommendationsTitleText, final MaterialTextView releaseDateText, final MaterialTextView rewText, final MaterialTextView statusText, final MaterialTextView taglineText, final MaterialTextView seasonsHeaderText, final View dottedLineView) {
        // The zero declares no observable local fields, so no field listeners exist to reach
        // onFieldChange.
        super(bindingComponent, root, 0);
        this.addToCollectionsButton = addToCollectionsButton;
        this.addToHistoryButton = addToHistoryButton;
        this.addToWatchlistButton = addToWatchlistButton;
        this.backdropImage = backdropImage;
        this.bannerAdLayout = bannerAdLayout;
        this.genresChipGroup = genresChipGroup;
        this.fabButton = fabButton;
        this.imdbRatingText = imdbRatingText;
        this.posterImageView = posterImageView;
        this.imdbRatingLayout = imdbRatingLayout;
        this.tmdbRatingLayout = tmdbRatingLayout;
        this.traktRatingLayout = traktRatingLayout;
        this.loadingProgress = loadingProgress;
        this.castRecycler = castRecycler;
        this.crewRecycler = crewRecycler;
        this.recommendationsRecycler = recommendationsRecycler;
        this.skipNextButton = skipNextButton;
        this.timdbVotesText = timdbVotesText;
        this.tmdbRatingText = tmdbRatingText;
        this.tmdbVotesText = tmdbVotesText;
        this.traktRatingText = traktRatingText;
        this.traktVotesText = traktVotesText;
        this.castText = castText;
        this.certificateText = certificateText;
        this.durationText = durationText;
        this.overviewText = overviewText;
        this.recommendationsTitleText = recommendationsTitleText;
        this.releaseDateText = releaseDateText;
        this.rewText = rewText;
        this.statusText = statusText;
        this.taglineText = taglineText;
        this.seasonsHeaderText = seasonsHeaderText;
        this.dottedLineView = dottedLineView;
    }

    /**
     * ShowDetailBinding2 implements these to store the value, mark a dirty bit and request a
     * rebind. Writing showEntity or logo directly skips all of that, so the views stay stale until
     * some other rebind runs.
     */
    public abstract void setShowEntity(final ShowEntity showEntity);

    public abstract void setLogo(final Logo logo);

    /**
     * executeBindings in ShowDetailBinding2 reads this, and a null value binds null texts and a
     * null backdrop.
     */
    public ShowEntity showEntity;
    /**
     * A null logo gives loadImage a null path for posterImageView.
     */
    public Logo logo;
    public final ImageButton addToCollectionsButton;
    public final ImageButton addToHistoryButton;
    public final ImageButton addToWatchlistButton;
    public final AspectLockedImageView backdropImage;
    public final FrameLayout bannerAdLayout;
    public final ChipGroup genresChipGroup;
    public final FloatingActionButton fabButton;
    public final MaterialTextView imdbRatingText;
    /**
     * In ShowDetailBinding2, this view shows the logo's file path rather than an image from the
     * show entity.
     */
    public final AspectLockedImageView posterImageView;
    public final LinearLayout imdbRatingLayout;
    public final LinearLayout tmdbRatingLayout;
    public final LinearLayout traktRatingLayout;
    public final ContentLoadingProgressBar loadingProgress;
    public final RecyclerView castRecycler;
    public final RecyclerView crewRecycler;
    public final RecyclerView recommendationsRecycler;
    public final MaterialButton skipNextButton;
    public final MaterialTextView timdbVotesText;
    public final MaterialTextView tmdbRatingText;
    public final MaterialTextView tmdbVotesText;
    public final MaterialTextView traktRatingText;
    public final MaterialTextView traktVotesText;
    public final MaterialTextView castText;
    /**
     * On a full rebind, certificateLabel and durationLabel copy the visibility of these two views.
     */
    public final MaterialTextView certificateText;
    public final MaterialTextView durationText;
    public final ExpandableTextView overviewText;
    public final MaterialTextView recommendationsTitleText;
    public final MaterialTextView releaseDateText;
    public final MaterialTextView rewText;
    /**
     * On a full rebind, statusLabel copies this view's visibility, and bit 1 passes write the
     * entity's status into it.
     */
    public final MaterialTextView statusText;
    public final MaterialTextView taglineText;
    /**
     * ShowDetailBinding2 passes null here, so this field can be null.
     */
    public final MaterialTextView seasonsHeaderText;
    public final View dottedLineView;
    /** This layout has no logo placeholder. */
    @androidx.annotation.Nullable public final View placeholderText = null;
}
