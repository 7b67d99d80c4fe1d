/*
 * Binds a show and one of its episodes to the detail layout. bindShow and bindEpisode store their
 * entity, set a dirty bit (0x1 for the show, 0x2 for the episode), notify the property and request
 * a rebind, while invalidateAll sets 0x4. executeBindings takes a snapshot of the bits, clears
 * them and updates only the views tied to the bits it finds. Bit 0x1 updates the show title, 0x2
 * updates the episode's backdrop, overview, number-title and release text, and 0x4 updates both
 * groups and also the extra-info visibility. setVariable maps variable ids 15 and 3 onto the two
 * bind methods.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import adapters.BindingAdapters;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;

import cloud.talrolor.sstream.tv.R;

import com.core.extensions.AspectLockedImageView;
import com.core.extensions.ImageExtensionsKt;
import com.core.ui.ExpandableTextView;
import com.domain.persistence.entities.EpisodeEntity;
import com.domain.persistence.entities.ShowEntity;
import com.domain.persistence.entities.embeded.GeneralInfo;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

public final class ShowDetailBinding extends ShowDetailBaseBinding  {
    /**
     * Slots 7 to 29 are found by view id; slots 0 to 6 come from binding tags that the constructor
     * clears.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout3, 7);
        sViewsWithIds.put(R.id.txtRuntime, 8);
        sViewsWithIds.put(R.id.ratingLayout, 9);
        sViewsWithIds.put(R.id.layout_trakt_rating, 10);
        sViewsWithIds.put(R.id.trakt_rating, 11);
        sViewsWithIds.put(R.id.trakt_votes, 12);
        sViewsWithIds.put(R.id.layout_tmdb_rating, 13);
        sViewsWithIds.put(R.id.tmdb_rating, 14);
        sViewsWithIds.put(R.id.tmdb_votes, 15);
        sViewsWithIds.put(R.id.layout_tvdb_rating, 16);
        sViewsWithIds.put(R.id.tvdb_rating, 17);
        sViewsWithIds.put(R.id.tvdb_votes, 18);
        sViewsWithIds.put(R.id.txtGuestStar, 19);
        sViewsWithIds.put(R.id.chipGroupStars, 20);
        sViewsWithIds.put(R.id.txtFeaturedCrew, 21);
        sViewsWithIds.put(R.id.chipFeaturedCrew, 22);
        sViewsWithIds.put(R.id.txt_trailer, 23);
        sViewsWithIds.put(R.id.bar, 24);
        sViewsWithIds.put(R.id.add_to_history, 25);
        sViewsWithIds.put(R.id.add_to_collections, 26);
        sViewsWithIds.put(R.id.add_to_watchlist, 27);
        sViewsWithIds.put(R.id.floatingActionButton, 28);
        sViewsWithIds.put(R.id.loading_job, 29);
    }

    /**
     * Every bit is set at first; the constructor's invalidateAll then replaces it with 0x4.
     */
    public long mDirtyFlags = -1L;

    public ShowDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 30 is the size of the bindings array, covering slots 0 to 29.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, null, sViewsWithIds));
    }
    private ShowDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: for example, the
        // collections button is slot 26 but comes first, and scrollLayout receives null.
        super(bindingComponent, root, ((ImageButton) bindings[26])
            , ((ImageButton) bindings[25])
            , ((ImageButton) bindings[27])
            , ((ChipGroup) bindings[22])
            , ((ChipGroup) bindings[20])
            , ((FloatingActionButton) bindings[28])
            , ((AspectLockedImageView) bindings[1])
            , ((LinearLayout) bindings[13])
            , ((LinearLayout) bindings[10])
            , ((LinearLayout) bindings[16])
            , ((ContentLoadingProgressBar) bindings[29])
            , null
            , ((MaterialTextView) bindings[3])
            , ((ExpandableTextView) bindings[6])
            , ((MaterialTextView) bindings[14])
            , ((MaterialTextView) bindings[15])
            , ((MaterialTextView) bindings[11])
            , ((MaterialTextView) bindings[12])
            , ((MaterialTextView) bindings[17])
            , ((MaterialTextView) bindings[18])
            , ((MaterialTextView) bindings[4])
            , ((MaterialTextView) bindings[21])
            , ((MaterialTextView) bindings[19])
            , ((MaterialTextView) bindings[2])
            , ((MaterialTextView) bindings[8])
            , ((MaterialTextView) bindings[5])
            , ((MaterialTextView) bindings[23])
            );
        // these views have no field; the casts only check their types
        BottomAppBar bottomBar = (BottomAppBar) bindings[24];
        ConstraintLayout headerLayout = (ConstraintLayout) bindings[7];
        LinearLayoutCompat ratingLayout = (LinearLayoutCompat) bindings[9];
        this.backdropImage.setTag(null);
        this.extraInfoLayout.setTag(null);
        ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]).setTag(null);
        this.overviewText.setTag(null);
        this.episodeNumberText.setTag(null);
        this.releaseText.setTag(null);
        this.titleText.setTag(null);
        // Tags the root with this binding after the per-view mapping tags above are cleared.
        setRootTag(root);
        // The first pass runs with both entities null, so the texts get null values and the
        // extra-info view copies the runtime view's visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough, because the 0x5 and 0x6 masks both include it, so a full
                // invalidation refreshes show and episode views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 15 is the show id and 3 the episode id; a value of the wrong type fails in the cast
        // before any state changes.
        if (15 == variableId) {
            bindShow((ShowEntity) variable);
        }
        else if (3 == variableId) {
            bindEpisode((EpisodeEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void bindEpisode(EpisodeEntity Episode) {
        this.episode = Episode;
        synchronized(this) {
            // OR keeps a pending show bit or full-invalidation bit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void bindShow(ShowEntity Show) {
        this.show = Show;
        synchronized(this) {
            // OR keeps a pending episode bit or full-invalidation bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing inside the lock means a bind call that lands during this pass leaves its
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShowEntity show = this.show;
        EpisodeEntity episode = this.episode;
        String showTitle = null;
        GeneralInfo generalEpisode = null;
        GeneralInfo generalShow = null;
        String titleText = null;
        String releaseDateText = null;
        String overview = null;
        String posterURL = null;

        // Runs for the show bit 0x1 or a full invalidation 0x4: after only bindShow, dirtyFlags is
        // 0x1, so the episode block below is skipped and the episode views keep their current
        // values.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null show or null general info leaves showTitle null.
                if (show != null) {
                    // read show.general
                    generalShow = show.getGeneral();
                }


                if (generalShow != null) {
                    // read generalShow.title
                    showTitle = generalShow.getTitle();
                }
        }
        // Runs for the episode bit 0x2 or a full invalidation 0x4.
        if ((dirtyFlags & 0x6L) != 0) {



                // The number-title comes from the episode itself, while release, overview and
                // backdrop come from its general info; a null at either level leaves those values
                // null.
                if (episode != null) {
                    // read episode.numberTitle
                    titleText = episode.getNumberTitle();
                }
                if (episode != null) {
                    // read episode.general
                    generalEpisode = episode.getGeneral();
                }




                if (generalEpisode != null) {
                    // read generalEpisode.release
                    releaseDateText = generalEpisode.getRelease();
                    // read generalEpisode.overview
                    overview = generalEpisode.getOverview();
                    // read generalEpisode.backdrop
                    posterURL = generalEpisode.getBackdrop();
                }
        }
        // Uses the same mask as the computation above, so these views are only written with values
        // computed in this pass.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageExtensionsKt.loadImage(this.backdropImage, posterURL, null);
            this.overviewText.setText(overview);
            BindingAdapters.setText(this.episodeNumberText, titleText);
            BindingAdapters.setText(this.releaseText, releaseDateText);
        }
        // Only a full invalidation, such as the constructor's first pass, copies the runtime
        // view's visibility; later show or episode changes leave the extra-info view as it is.
        if ((dirtyFlags & 0x4L) != 0) {
            this.extraInfoLayout.setVisibility(this.runtimeText.getVisibility());
        }
        // Uses the same mask as the show block, so the title is written only when showTitle was
        // recomputed.
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.setText(this.titleText, showTitle);
        }
    }
}
