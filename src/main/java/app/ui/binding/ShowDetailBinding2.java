/*
 * Binds a TV show detail layout from two inputs, a ShowEntity and a Logo. Each is set through a
 * setter that raises a dirty bit, notifies listeners and requests a rebind. executeBindings reads
 * and clears the bits under the lock, then updates only the view groups whose bits are set. Bit 1
 * feeds the backdrop, overview, release date, status and tagline, and bit 2 reloads the logo into
 * posterImageView. Bit 4, from invalidateAll, does both and also copies three views' visibility
 * onto their labels. The views found in the constructor are handed to ShowDetailBindingBase, which
 * keeps them as public fields.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cloud.talrolor.sstream.tv.R;

import com.core.extensions.AspectLockedImageView;
import com.core.extensions.ImageExtensionsKt;
import com.core.ui.ExpandableTextView;
import com.domain.network.api.tmdb.model.Logo;
import com.domain.persistence.entities.ShowEntity;
import com.domain.persistence.entities.embeded.GeneralInfo;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import adapters.BindingAdapters;

public final class ShowDetailBinding2 extends ShowDetailBindingBase {
    /**
     * Maps view ids to slots 10 through 37 of the bindings array; slots 0 through 9 are the root
     * and the bound views read in the private constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    // Dirty bits: 1 = show entity, 2 = logo, 4 = full rebind
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_facts, 10);
        sViewsWithIds.put(R.id.txtCertificate, 11);
        sViewsWithIds.put(R.id.txtDuration, 12);
        sViewsWithIds.put(R.id.vDottedLine, 13);
        sViewsWithIds.put(R.id.layout_trakt_rating, 14);
        sViewsWithIds.put(R.id.trakt_rating, 15);
        sViewsWithIds.put(R.id.trakt_votes, 16);
        sViewsWithIds.put(R.id.layout_tmdb_rating, 17);
        sViewsWithIds.put(R.id.tmdb_rating, 18);
        sViewsWithIds.put(R.id.tmdb_votes, 19);
        sViewsWithIds.put(R.id.layout_imdb_rating, 20);
        sViewsWithIds.put(R.id.imdb_rating, 21);
        sViewsWithIds.put(R.id.timdb_votes, 22);
        sViewsWithIds.put(R.id.chip_genres, 23);
        sViewsWithIds.put(R.id.skipNextBtn, 24);
        sViewsWithIds.put(R.id.bannerAd, 25);
        sViewsWithIds.put(R.id.txt_cast, 26);
        sViewsWithIds.put(R.id.rv_casting, 27);
        sViewsWithIds.put(R.id.txt_rew, 28);
        sViewsWithIds.put(R.id.rv_crew, 29);
        sViewsWithIds.put(R.id.txt_recommendations, 30);
        sViewsWithIds.put(R.id.rv_recommendations, 31);
        sViewsWithIds.put(R.id.bar, 32);
        sViewsWithIds.put(R.id.add_to_history, 33);
        sViewsWithIds.put(R.id.add_to_collections, 34);
        sViewsWithIds.put(R.id.add_to_watchlist, 35);
        sViewsWithIds.put(R.id.floatingActionButton, 36);
        sViewsWithIds.put(R.id.loading_job, 37);
    }

    public final MaterialTextView statusLabel;
    public final MaterialTextView certificateLabel;
    public final MaterialTextView durationLabel;

    public ShowDetailBinding2(final DataBindingComponent bindingComponent, final View root) {
        // 38 slots is the highest mapped index, 37, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 38, null, sViewsWithIds));
    }

    private ShowDetailBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments follow ShowDetailBindingBase's parameter order; for example, slot 2 becomes
        // posterImageView and slot 9 becomes overviewText. seasonsHeaderText receives null, so any
        // code using that field must handle its absence.
        super(bindingComponent, root, (ImageButton) bindings[34], (ImageButton) bindings[33], (ImageButton) bindings[35], (AspectLockedImageView) bindings[1], (FrameLayout) bindings[25], (ChipGroup) bindings[23], (FloatingActionButton) bindings[36], (MaterialTextView) bindings[21], (AspectLockedImageView) bindings[2], (LinearLayout) bindings[20], (LinearLayout) bindings[17], (LinearLayout) bindings[14], (ContentLoadingProgressBar) bindings[37], (RecyclerView) bindings[27], (RecyclerView) bindings[29], (RecyclerView) bindings[31], (MaterialButton) bindings[24], (MaterialTextView) bindings[22], (MaterialTextView) bindings[18], (MaterialTextView) bindings[19], (MaterialTextView) bindings[15], (MaterialTextView) bindings[16], (MaterialTextView) bindings[26], (MaterialTextView) bindings[11], (MaterialTextView) bindings[12], (ExpandableTextView) bindings[9], (MaterialTextView) bindings[30], (MaterialTextView) bindings[3], (MaterialTextView) bindings[28], (MaterialTextView) bindings[5], (MaterialTextView) bindings[8], null, (View) bindings[13]);
        // Clearing the tags removes the markers mapBindings used to find these bound views.
        this.backdropImage.setTag((Object) null);
        this.posterImageView.setTag((Object) null);
        ((CoordinatorLayout) bindings[0]).setTag((Object) null);
        this.statusLabel = (MaterialTextView) bindings[4];
        this.statusLabel.setTag((Object) null);
        this.certificateLabel = (MaterialTextView) bindings[6];
        this.certificateLabel.setTag((Object) null);
        this.durationLabel = (MaterialTextView) bindings[7];
        this.durationLabel.setTag((Object) null);
        this.overviewText.setTag((Object) null);
        this.releaseDateText.setTag((Object) null);
        this.statusText.setTag((Object) null);
        this.taglineText.setTag((Object) null);
        this.setRootTag(root);
        // This sets bit 4 and replaces the -1 from the field initializer, so the first pass fills
        // every bound view and copies label visibility.
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero flag word means executeBindings still has work to do.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor declares zero tracked fields, so there is nothing to react to.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Both known ids delegate to the public setters, so setVariable and direct setter calls
        // mark the same bits. Unknown ids return false.
        switch (variableId) {
            case 16 -> {
                this.setShowEntity((ShowEntity) variable);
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

    @Override
    public final void setShowEntity(final ShowEntity showEntity) {
        this.showEntity = showEntity;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        this.notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public final void setLogo(final Logo logo) {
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
        // The flags are read and reset in one locked step, so bits raised by a setter during the
        // pass carry over to the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ShowEntity showEntity = this.showEntity;
        final Logo logo = this.logo;
        String showEntityStatus = null;
        String showEntityGeneralRelease = null;
        String showEntityGeneralOverview = null;
        String showEntityGeneralBackdrop = null;
        GeneralInfo showEntityGeneral = null;
        String showEntityGeneralTagLine = null;
        String logoFilePath = null;
        // 0x5 tests bit 1 or bit 4. Status comes from the entity itself and the rest from its
        // general block. For example, an entity whose general block is null shows its status,
        // while the release date, overview, backdrop and tagline are cleared to null.
        if ((dirtyFlags & 0x5L) != 0x0L) {
            if (showEntity != null) {
                showEntityStatus = showEntity.getStatus();
                showEntityGeneral = showEntity.getGeneral();
            }
            if (showEntityGeneral != null) {
                showEntityGeneralRelease = showEntityGeneral.getRelease();
                showEntityGeneralOverview = showEntityGeneral.getOverview();
                showEntityGeneralBackdrop = showEntityGeneral.getBackdrop();
                showEntityGeneralTagLine = showEntityGeneral.getTagLine();
            }
        }
        // 0x6 tests bit 2 or bit 4; a null logo leaves the path null.
        if ((dirtyFlags & 0x6L) != 0x0L && logo != null) {
            logoFilePath = logo.getFilePath();
        }
        if ((dirtyFlags & 0x5L) != 0x0L) {
            // The backdrop is loaded with a null option, unlike MovieDetailBinding's "centerCrop".
            ImageExtensionsKt.loadImage(this.backdropImage, showEntityGeneralBackdrop, null);
            this.overviewText.setText((CharSequence) showEntityGeneralOverview);
            BindingAdapters.bindText(this.releaseDateText, showEntityGeneralRelease);
            BindingAdapters.bindText(this.statusText, showEntityStatus);
            BindingAdapters.bindText(this.taglineText, showEntityGeneralTagLine);
        }
        if ((dirtyFlags & 0x6L) != 0x0L) {
            // The logo's file path, not anything from the show entity, is what fills
            // posterImageView.
            ImageExtensionsKt.loadImage(this.posterImageView, logoFilePath, null);
        }
        // This runs only on a full rebind. Each label takes the visibility its matching text view
        // has at that moment, and later changes are not copied until invalidateAll runs again.
        if ((dirtyFlags & 0x4L) != 0x0L) {
            this.statusLabel.setVisibility(this.statusText.getVisibility());
            this.certificateLabel.setVisibility(this.certificateText.getVisibility());
            this.durationLabel.setVisibility(this.durationText.getVisibility());
        }
    }
}
