/*
 * Abstract data-binding base that keeps the poster image and title views a subclass passes in,
 * plus a public detailItem whose setter each concrete binding must supply.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.episode.RecommendationData;

import com.core.extensions.AspectLockedImageView;
import com.google.android.material.textview.MaterialTextView;

public abstract class DetailBindingBase extends ViewDataBinding {
    protected DetailBindingBase(final Object bindingComponent, final View root, final AspectLockedImageView posterImage, final MaterialTextView titleText) {
        // The zero tells ViewDataBinding that no observable local fields are tracked.
        super(bindingComponent, root, 0);
        this.posterImage = posterImage;
        this.titleText = titleText;
    }

    /**
     * Assigning detailItem directly calls no setter, so whatever a subclass setter does is
     * skipped.
     */
    public abstract void setDetailItem(final RecommendationData detailItems);

    public RecommendationData detailItem;
    public final AspectLockedImageView posterImage;
    public final MaterialTextView titleText;
}
