/*
 * Holds the banner views as final fields so screens can reach them without id lookups. The
 * concrete binding resolves each view from the layout and passes it into the constructor in a
 * fixed order. The base constructor registers zero observed local fields, so no field changes ever
 * reach onFieldChange. A few getters expose selected views under the names the screens use.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class BannerBindingBase extends ViewDataBinding {

    public final MaterialTextView descriptionView;
    /**
     * During a full rebind, its visibility is copied from certificateView.
     */
    public final TextView primaryLabel;
    /**
     * During a full rebind, its visibility is copied from durationView.
     */
    public final TextView secondaryLabel;
    public final View gradientHorizontalView;
    public final View gradientVerticalView;
    public final ImageView bannerImage;
    /**
     * This is the only rating row kept as a field; BannerBinding maps the other rating rows but
     * does not pass them here.
     */
    public final LinearLayout tmdbRatingLayout;
    public final ContentLoadingProgressBar loadingProgress;
    public final MaterialTextView subTitleView;
    public final MaterialTextView titleView;
    public final TextView tmdbRatingView;
    public final TextView tmdbVotesView;
    public final TextView certificateView;
    public final TextView durationView;
    public final TextView releaseYearView;

    public BannerBindingBase(Object bindingComponent,
                             View root,
                             MaterialTextView descriptionView, TextView primaryLabel, TextView secondaryLabel, View gradientHorizontalView, View gradientVerticalView, ImageView bannerImage, LinearLayout tmdbRatingLayout, ContentLoadingProgressBar loadingProgress, MaterialTextView subTitleView, MaterialTextView titleView, TextView tmdbRatingView, TextView tmdbVotesView, TextView certificateView, TextView durationView, TextView releaseYearView) {
        // The third argument is the count of observable local fields; zero means nothing is
        // watched for changes.
        super(bindingComponent, root, 0);
        this.descriptionView = descriptionView;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.gradientHorizontalView = gradientHorizontalView;
        this.gradientVerticalView = gradientVerticalView;
        this.bannerImage = bannerImage;
        this.tmdbRatingLayout = tmdbRatingLayout;
        this.loadingProgress = loadingProgress;
        this.subTitleView = subTitleView;
        this.titleView = titleView;
        this.tmdbRatingView = tmdbRatingView;
        this.tmdbVotesView = tmdbVotesView;
        this.certificateView = certificateView;
        this.durationView = durationView;
        this.releaseYearView = releaseYearView;
    }

    // The home screens read these views under their layout names.
    public TextView getTxtCertificate() { return certificateView; }
    /**
     * Returns primaryLabel, the label whose visibility is set to match certificateView on each
     * full rebind.
     */
    public TextView getDotCertificate() { return primaryLabel; }
    public LinearLayout getLayoutTmdbRating() { return tmdbRatingLayout; }
    public TextView getTmdbRating() { return tmdbRatingView; }
    public TextView getTmdbVotes() { return tmdbVotesView; }
    public ContentLoadingProgressBar getProgressBar() { return loadingProgress; }
}
