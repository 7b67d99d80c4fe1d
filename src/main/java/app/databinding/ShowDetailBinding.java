/*
 * Holds the show detail header's views as final fields and four bindable variables: show, season,
 * episode and logo. Subclasses implement the abstract setters for show, season and episode.
 * bindShow, bindSeason and bindEpisode are final pass-throughs to them, so a call by either name
 * ends in the subclass's setter. The logo has no setter at this level. The getters at the end give
 * this binding the same view names as MovieDetailBindingBase, so detail screens reach the rating,
 * tagline and runtime views of both headers by one set of names.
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
import com.domain.persistence.entities.EpisodeEntity;
import com.domain.persistence.entities.SeasonEntity;
import com.domain.persistence.entities.ShowEntity;

/**
 * Show detail header with three blocks: the show summary, the focused season and the focused
 * episode. Subclasses bind show, season, episode and logo.
 */
public abstract class ShowDetailBinding extends ViewDataBinding {
    /** Block shown for an episode. */
    @NonNull public final LinearLayout detailSummaryFirst;
    /**
     * The gradients and rating views are the same set as in the movie header.
     */
    @NonNull public final View gradientHorizontal;
    @NonNull public final View gradientVertical;
    @NonNull public final TextView imdbRating;
    @NonNull public final ImageView backdropImage;
    @NonNull public final ImageView logoImage;
    @NonNull public final LinearLayout imdbRatingLayout;
    @NonNull public final LinearLayout tmdbRatingLayout;
    /** Block shown for a season. */
    @NonNull public final LinearLayout detailSummarySecond;
    /** Block shown for the show itself. */
    @NonNull public final LinearLayout detailDescriptionFirst;
    @NonNull public final TextView imdbVotes;
    @NonNull public final TextView tmdbRating;
    @NonNull public final TextView tmdbVotes;
    @NonNull public final TextView certificateText;
    @NonNull public final TextView durationText;
    /**
     * The episode texts belong to the episode block, and the season texts below to the season
     * block.
     */
    @NonNull public final TextView episodeOverviewText;
    @NonNull public final TextView episodeReleaseText;
    @NonNull public final TextView episodeNumberText;
    @NonNull public final TextView episodeTitleText;
    @NonNull public final TextView overviewText;
    @NonNull public final TextView releaseText;
    @NonNull public final TextView seasonOverviewText;
    @NonNull public final TextView seasonReleaseText;
    @NonNull public final TextView seasonTitleText;
    @NonNull public final TextView tagLineText;
    @NonNull public final TextView titleText;
    @NonNull public final View dottedLine;

    /**
     * Show, season and episode are each nullable and set independently; nothing here clears one
     * when another is set.
     */
    @Bindable @Nullable protected ShowEntity show;
    @Bindable @Nullable protected SeasonEntity season;
    @Bindable @Nullable protected EpisodeEntity episode;
    @Bindable @Nullable protected Logo logo;

    /**
     * Views are assigned to fields by position, so a caller must pass them in exactly this order.
     * Two LinearLayouts or two TextViews swapped would still compile and would show content in the
     * wrong block.
     */
    public ShowDetailBinding(Object bindingComponent, View root, LinearLayout detailSummaryFirst,
            View gradientHorizontal, View gradientVertical, TextView imdbRating, ImageView backdropImage,
            ImageView logoImage, LinearLayout imdbRatingLayout, LinearLayout tmdbRatingLayout,
            LinearLayout detailSummarySecond, LinearLayout detailDescriptionFirst, TextView imdbVotes,
            TextView tmdbRating, TextView tmdbVotes, TextView certificateText, TextView durationText,
            TextView episodeOverviewText, TextView episodeReleaseText, TextView episodeNumberText,
            TextView episodeTitleText, TextView overviewText, TextView releaseText,
            TextView seasonOverviewText, TextView seasonReleaseText, TextView seasonTitleText,
            TextView tagLineText, TextView titleText, View dottedLine) {
        // 0 observed local fields: the header redraws only when a setter is called again.
        super(bindingComponent, root, 0);
        this.detailSummaryFirst = detailSummaryFirst;
        this.gradientHorizontal = gradientHorizontal;
        this.gradientVertical = gradientVertical;
        this.imdbRating = imdbRating;
        this.backdropImage = backdropImage;
        this.logoImage = logoImage;
        this.imdbRatingLayout = imdbRatingLayout;
        this.tmdbRatingLayout = tmdbRatingLayout;
        this.detailSummarySecond = detailSummarySecond;
        this.detailDescriptionFirst = detailDescriptionFirst;
        this.imdbVotes = imdbVotes;
        this.tmdbRating = tmdbRating;
        this.tmdbVotes = tmdbVotes;
        this.certificateText = certificateText;
        this.durationText = durationText;
        this.episodeOverviewText = episodeOverviewText;
        this.episodeReleaseText = episodeReleaseText;
        this.episodeNumberText = episodeNumberText;
        this.episodeTitleText = episodeTitleText;
        this.overviewText = overviewText;
        this.releaseText = releaseText;
        this.seasonOverviewText = seasonOverviewText;
        this.seasonReleaseText = seasonReleaseText;
        this.seasonTitleText = seasonTitleText;
        this.tagLineText = tagLineText;
        this.titleText = titleText;
        this.dottedLine = dottedLine;
    }

    /**
     * Reached directly or through bindShow; storing the show is left to the subclass.
     */
    public abstract void setShow(@Nullable ShowEntity show);

    public abstract void setSeason(@Nullable SeasonEntity season);

    public abstract void setEpisode(@Nullable EpisodeEntity episode);

    /**
     * Final, so a subclass can override setShow but not this entry point, which always calls it.
     */
    public final void bindShow(@Nullable ShowEntity show) {
        setShow(show);
    }

    public final void bindSeason(@Nullable SeasonEntity season) {
        setSeason(season);
    }

    public final void bindEpisode(@Nullable EpisodeEntity episode) {
        setEpisode(episode);
    }

    // The TV detail screens read these views under their layout names.
    public TextView getTagline() { return tagLineText; }
    public LinearLayout getLayoutTmdbRating() { return tmdbRatingLayout; }
    public LinearLayout getLayoutImdbRating() { return imdbRatingLayout; }
    /**
     * getTimdbVotes returns imdbVotes, as in the movie header.
     */
    public TextView getTimdbVotes() { return imdbVotes; }
    public TextView getCertification() { return certificateText; }
    public TextView getRuntime() { return durationText; }
}
