/*
 * Binds a show's details screen. It resolves the layout's views into one array, hands most of them
 * to ShowDetailBindingBase, and keeps a few extra text views itself. Callers supply a ShowEntity
 * and a Logo through the setters or setVariable, and each setter sets a dirty bit and schedules a
 * rebind. executeBindings later takes a snapshot of those bits, reads only the inputs whose bits
 * are set, and pushes texts and images to the views. A full invalidation sets a third bit, which
 * reruns both input blocks and also copies three views' visibility from other views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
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

public final class ShowDetailsBinding extends ShowDetailBindingBase  {

    /**
     * Maps layout ids of views that have no binding expression to slots 11 through 37 of the array
     * that mapBindings builds. The lower slots hold views the layout tags for binding, with slot 0
     * being the root CoordinatorLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 11);
        sViewsWithIds.put(R.id.linearLayout, 12);
        sViewsWithIds.put(R.id.layout_facts, 13);
        sViewsWithIds.put(R.id.txtCertificate, 14);
        sViewsWithIds.put(R.id.txtDuration, 15);
        sViewsWithIds.put(R.id.chip_genres, 16);
        sViewsWithIds.put(R.id.layout_trakt_rating, 17);
        sViewsWithIds.put(R.id.trakt_rating, 18);
        sViewsWithIds.put(R.id.trakt_votes, 19);
        sViewsWithIds.put(R.id.layout_tmdb_rating, 20);
        sViewsWithIds.put(R.id.tmdb_rating, 21);
        sViewsWithIds.put(R.id.tmdb_votes, 22);
        sViewsWithIds.put(R.id.layout_imdb_rating, 23);
        sViewsWithIds.put(R.id.imdb_rating, 24);
        sViewsWithIds.put(R.id.timdb_votes, 25);
        sViewsWithIds.put(R.id.skipNextBtn, 26);
        sViewsWithIds.put(R.id.txt_cast, 27);
        sViewsWithIds.put(R.id.rv_casting, 28);
        sViewsWithIds.put(R.id.txt_rew, 29);
        sViewsWithIds.put(R.id.rv_crew, 30);
        sViewsWithIds.put(R.id.txt_recommendations, 31);
        sViewsWithIds.put(R.id.rv_recommendations, 32);
        sViewsWithIds.put(R.id.floatingActionButton, 33);
        sViewsWithIds.put(R.id.loading_job, 34);
        sViewsWithIds.put(R.id.add_to_history, 35);
        sViewsWithIds.put(R.id.add_to_collections, 36);
        sViewsWithIds.put(R.id.add_to_watchlist, 37);
    }
    // views
    public final MaterialTextView mboundView5;
    /**
     * The views from slots 5, 7 and 8 only receive a visibility, copied from the status,
     * certificate and duration views during a full pass.
     */
    public final MaterialTextView mboundView7;
    public final MaterialTextView mboundView8;
    /**
     * Taken from slot 2, which is also passed to the base constructor, so the title that is set on
     * tv lands on that shared view.
     */
    public final MaterialTextView tv;

    public ShowDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // The size 38 covers slots 0 to 37. Delegating through this(...) lets the array be built
        // before super must be called.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, null, sViewsWithIds));
    }
    private ShowDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match ShowDetailBindingBase's constructor parameters. Two
        // positions receive null, so the base gets no view for them from this layout.
        super(bindingComponent, root
            , (ImageButton) bindings[36]
            , (ImageButton) bindings[35]
            , (ImageButton) bindings[37]
            , (AspectLockedImageView) bindings[1]
            , null
            , (ChipGroup) bindings[16]
            , (FloatingActionButton) bindings[33]
            , (MaterialTextView) bindings[24]
            , (AspectLockedImageView) bindings[3]
            , (LinearLayout) bindings[23]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[17]
            , (ContentLoadingProgressBar) bindings[34]
            , (RecyclerView) bindings[28]
            , (RecyclerView) bindings[30]
            , (RecyclerView) bindings[32]
            , (MaterialButton) bindings[26]
            , (MaterialTextView) bindings[25]
            , (MaterialTextView) bindings[21]
            , (MaterialTextView) bindings[22]
            , (MaterialTextView) bindings[18]
            , (MaterialTextView) bindings[19]
            , (MaterialTextView) bindings[27]
            , (MaterialTextView) bindings[14]
            , (MaterialTextView) bindings[15]
            , (ExpandableTextView) bindings[10]
            , (MaterialTextView) bindings[31]
            , (MaterialTextView) bindings[4]
            , (MaterialTextView) bindings[29]
            , (MaterialTextView) bindings[6]
            , (MaterialTextView) bindings[9]
            , (MaterialTextView) bindings[2]
            , null
        );
        // these views are only type-checked, not kept
        NestedScrollView contentLayout = (NestedScrollView) bindings[11];
        LinearLayout factsLayout = (LinearLayout) bindings[13];
        LinearLayout linearLayout = (LinearLayout) bindings[12];
        // Each bound view's layout tag is no longer needed once the array is built, so it is reset
        // to null.
        this.backdropImage.setTag(null);
        this.posterImageView.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.mboundView5 = (MaterialTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (MaterialTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (MaterialTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.overviewText.setTag(null);
        this.releaseDateText.setTag(null);
        this.statusText.setTag(null);
        this.taglineText.setTag(null);
        this.tv = (MaterialTextView) bindings[2];
        this.tv.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Marks everything dirty, so the first pass binds all views even before any variable is
        // set. With no show or logo, that pass writes null texts and null images.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Assigning 0x4 alone is enough because bit 2 is in both masks, 0x5 and 0x6, that
        // executeBindings tests, so a full pass runs every block.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Ids 16 and 6 match the ids the setters pass to notifyPropertyChanged. Any other id
        // stores nothing and returns false.
        boolean variableSet = true;
        if (16 == variableId) {
            setShowEntity((ShowEntity) variable);
        }
        else if (6 == variableId) {
            setLogo((Logo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setShowEntity(ShowEntity Show) {
        this.showEntity = Show;
        synchronized(this) {
            // OR-ing merges this bit with bits already pending. For example, pending 0x2 becomes
            // 0x3, and one pass then rebinds both the show views and the logo view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public final void setLogo(Logo Logo) {
        this.logo = Logo;
        synchronized(this) {
            // With only this bit set (0x2), 0x2 & 0x5 is 0, so the next pass loads the poster
            // image and leaves every show text untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change inside a ShowEntity or Logo does not trigger a
        // rebind until its setter is called again.
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and cleared under the lock. A setter that runs while views are
        // being updated therefore sets fresh bits and schedules another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String showGeneralOverview = null;
        java.lang.String stringValueOfShowGeneralRelease = null;
        java.lang.String showStatus = null;
        java.lang.String showGeneralBackdrop = null;
        ShowEntity show = showEntity;
        java.lang.String showGeneralTagLine = null;
        java.lang.String logoFilePath = null;
        GeneralInfo showGeneral = null;
        Logo logo = this.logo;
        java.lang.String showGeneralTitle = null;

        // Mask 0x5 means bit 0 (show) or bit 2 (full pass). A null show leaves the status and
        // general info null, and a null general leaves all five of its strings null, so every show
        // view receives null.
        if ((dirtyFlags & 0x5L) != 0) {

                if (show != null) {
                    // read show.status
                    showStatus = show.getStatus();
                    // read show.general
                    showGeneral = show.getGeneral();
                }

                if (showGeneral != null) {
                    // read show.general.overview
                    showGeneralOverview = showGeneral.getOverview();
                    // read show.general.release
                    stringValueOfShowGeneralRelease = showGeneral.getRelease();
                    // read show.general.backdrop
                    showGeneralBackdrop = showGeneral.getBackdrop();
                    // read show.general.tagLine
                    showGeneralTagLine = showGeneral.getTagLine();
                    // read show.general.title
                    showGeneralTitle = showGeneral.getTitle();
                }
        }
        // Mask 0x6 means bit 1 (logo) or bit 2. A null logo gives a null file path.
        if ((dirtyFlags & 0x6L) != 0) {

                if (logo != null) {
                    // read logo.filePath
                    logoFilePath = logo.getFilePath();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The backdrop is loaded with "centerCrop", while the poster below passes null for
            // that argument.
            ImageExtensionsKt.loadImage(this.backdropImage, showGeneralBackdrop, "centerCrop");
            // The overview text is set directly on the view rather than through
            // BindingAdapters.setText like the other texts.
            this.overviewText.setText(showGeneralOverview);
            BindingAdapters.setText(this.releaseDateText, stringValueOfShowGeneralRelease);
            BindingAdapters.setText(this.statusText, showStatus);
            BindingAdapters.setText(this.taglineText, showGeneralTagLine);
            BindingAdapters.setText(this.tv, showGeneralTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ImageExtensionsKt.loadImage(this.posterImageView, logoFilePath, null);
        }
        // Only a full pass copies visibility. A later setShowEntity, which sets 0x1 alone, does
        // not refresh these three views. Because this block runs after the text calls above, it
        // reads each visibility as those calls left it.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView5.setVisibility(this.statusText.getVisibility());
            this.mboundView7.setVisibility(this.certificateText.getVisibility());
            this.mboundView8.setVisibility(this.durationText.getVisibility());
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): show
        flag 1 (0x2L): logo
        flag 2 (0x4L): null
    flag mapping end*/
}
