/*
 * Binds a movie detail layout from two inputs, a MovieEntity set through setVariable and a Logo
 * set through setLogo. Each input raises a dirty bit and requests a rebind, and executeBindings
 * later copies the movie's general info and the logo path into the views. The bits let a pass
 * touch only what changed: bit 1 drives the texts and backdrop, and bit 2 drives the logo image.
 * Bit 4, set by invalidateAll, drives both and also copies label visibility. The flag word is read
 * and written under the instance lock, so setters may run while a pass is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cloud.talrolor.sstream.tv.R;

import com.core.extensions.AspectLockedImageView;
import com.core.extensions.ImageExtensionsKt;
import com.core.ui.ExpandableTextView;
import com.domain.network.api.tmdb.model.Logo;
import com.domain.persistence.entities.MovieEntity;
import com.domain.persistence.entities.embeded.GeneralInfo;
import com.google.android.material.textview.MaterialTextView;
import adapters.BindingAdapters;

public final class MovieDetailBinding extends MovieDetailBindingBase {
    /**
     * Maps view ids to slots 9 through 33 of the bindings array so mapBindings can place views
     * found by id; slots 0 through 8 are the root and the bound views read in the private
     * constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    // Dirty bits: 1 = movie, 2 = logo, 4 = full rebind
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_facts, 9);
        sViewsWithIds.put(R.id.txtCertificate, 10);
        sViewsWithIds.put(R.id.txtDuration, 11);
        sViewsWithIds.put(R.id.vDottedLine, 12);
        sViewsWithIds.put(R.id.chip_genres, 13);
        sViewsWithIds.put(R.id.layout_trakt_rating, 14);
        sViewsWithIds.put(R.id.trakt_rating, 15);
        sViewsWithIds.put(R.id.trakt_votes, 16);
        sViewsWithIds.put(R.id.layout_tmdb_rating, 17);
        sViewsWithIds.put(R.id.tmdb_rating, 18);
        sViewsWithIds.put(R.id.tmdb_votes, 19);
        sViewsWithIds.put(R.id.layout_imdb_rating, 20);
        sViewsWithIds.put(R.id.imdb_rating, 21);
        sViewsWithIds.put(R.id.timdb_votes, 22);
        sViewsWithIds.put(R.id.txt_cast, 23);
        sViewsWithIds.put(R.id.rv_casting, 24);
        sViewsWithIds.put(R.id.txt_rew, 25);
        sViewsWithIds.put(R.id.rv_crew, 26);
        sViewsWithIds.put(R.id.txt_recommendations, 27);
        sViewsWithIds.put(R.id.rv_recommendations, 28);
        sViewsWithIds.put(R.id.floatingActionButton, 29);
        sViewsWithIds.put(R.id.loading_job, 30);
        sViewsWithIds.put(R.id.add_to_history, 31);
        sViewsWithIds.put(R.id.add_to_collections, 32);
        sViewsWithIds.put(R.id.add_to_watchlist, 33);
    }

    public final MaterialTextView releaseLabel;
    public final MaterialTextView runtimeLabel;

    public MovieDetailBinding(final DataBindingComponent bindingComponent, final View root) {
        // 34 slots is one more than the highest index in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, null, sViewsWithIds));
    }

    private MovieDetailBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Each slot index is cast to the type the base constructor expects at that position, so
        // the indices must stay in step with the layout and with sViewsWithIds.
        super(bindingComponent, root, (AspectLockedImageView) bindings[1], null, (AspectLockedImageView) bindings[3], (MaterialTextView) bindings[10], (MaterialTextView) bindings[11], (ExpandableTextView) bindings[8], (MaterialTextView) bindings[4], (MaterialTextView) bindings[7], (MaterialTextView) bindings[2], (View) bindings[12]);
        // Clearing the tags removes the markers mapBindings used to locate these bound views.
        this.backdropImage.setTag((Object) null);
        this.logoImage.setTag((Object) null);
        ((CoordinatorLayout) bindings[0]).setTag((Object) null);
        this.releaseLabel = (MaterialTextView) bindings[5];
        this.releaseLabel.setTag((Object) null);
        this.runtimeLabel = (MaterialTextView) bindings[6];
        this.runtimeLabel.setTag((Object) null);
        this.overviewText.setTag((Object) null);
        this.releaseText.setTag((Object) null);
        this.taglineText.setTag((Object) null);
        this.titleText.setTag((Object) null);
        // setRootTag links this binding to the root view, and invalidateAll then sets the
        // full-rebind bit so the first pass fills every view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This also replaces the -1 from the field initializer during construction, leaving
            // only bit 4 set.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set means executeBindings has work left.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 8 stores the movie and marks bit 1 inline, while id 6 is routed through setLogo.
            // Any other id returns false, so the caller knows the variable is not part of this
            // layout.
            case 8 -> {
                this.movie = (MovieEntity) variable;
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                this.notifyPropertyChanged(8);
                super.requestRebind();
                return true;
            }
            case 6 -> {
                this.setLogo((Logo) variable);
                return true;
            }
            default -> {
                return false;
            }
        }
    }

    public final void setLogo(final Logo logo) {
        // Only bit 2 is set, so the next pass reloads just the logo image: flags 2 & 0x5 is 0,
        // which leaves the movie texts untouched.
        this.logo = logo;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset in one locked step, so a setter that runs during the pass
        // sets fresh bits that survive for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final MovieEntity movie = this.movie;
        final Logo logo = this.logo;
        String movieGeneralTagline = null;
        String movieGeneralRelease = null;
        String backdrop = null;
        GeneralInfo movieGeneral = null;
        String movieGeneralTitle = null;
        String movieGeneralOverview = null;
        String logoFilePath = null;
        // 0x5 tests bit 1 or bit 4. A null movie or a null general block leaves every string null,
        // so the views below are cleared rather than skipped.
        if ((dirtyFlags & 0x5L) != 0L) {
            if (movie != null) {
                movieGeneral = movie.getGeneral();
            }
            if (movieGeneral != null) {
                movieGeneralTagline = movieGeneral.getTagLine();
                movieGeneralRelease = movieGeneral.getRelease();
                backdrop = movieGeneral.getBackdrop();
                movieGeneralTitle = movieGeneral.getTitle();
                movieGeneralOverview = movieGeneral.getOverview();
            }
        }
        // 0x6 tests bit 2 or bit 4; a null logo leaves the path null, and that null is handed to
        // loadImage.
        if ((dirtyFlags & 0x6L) != 0L && logo != null) {
            logoFilePath = logo.getFilePath();
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            // The backdrop is loaded with the "centerCrop" option, while the logo below gets null.
            ImageExtensionsKt.loadImage(this.backdropImage, backdrop, "centerCrop");
            this.overviewText.setText((CharSequence) movieGeneralOverview);
            BindingAdapters.bindText(this.releaseText, movieGeneralRelease);
            BindingAdapters.bindText(this.taglineText, movieGeneralTagline);
            BindingAdapters.bindText(this.titleText, movieGeneralTitle);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            ImageExtensionsKt.loadImage(this.logoImage, logoFilePath, null);
        }
        // This runs only on a full rebind. The labels copy the current visibility of the
        // certificate and duration views, so later visibility changes are not mirrored until
        // invalidateAll runs again.
        if ((dirtyFlags & 0x4L) != 0L) {
            this.releaseLabel.setVisibility(this.certificateText.getVisibility());
            this.runtimeLabel.setVisibility(this.durationText.getVisibility());
        }
    }
}
