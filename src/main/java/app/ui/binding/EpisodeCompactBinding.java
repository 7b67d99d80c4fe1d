/*
 * Binds one episode to the compact card layout. setVariable stores the episode, sets bit 0x1 and
 * requests a rebind, and invalidateAll sets 0x2. When either bit is set, executeBindings takes a
 * snapshot of the bits and writes the backdrop, the season-by-episode number, the title and the
 * overview. Unlike EpisodeBinding, the root card view is kept in the card field. The button row
 * and its three buttons are looked up by id but kept in no field.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import adapters.BindingAdapters;

import androidx.databinding.DataBindingComponent;

import cloud.talrolor.sstream.tv.R;

import com.core.extensions.AspectLockedImageView;
import com.core.extensions.ImageExtensionsKt;
import com.core.ui.ExpandableTextView;
import com.domain.persistence.entities.EpisodeEntity;
import com.domain.persistence.entities.embeded.GeneralInfo;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class EpisodeCompactBinding extends EpisodeBaseBinding  {
    /**
     * Slots 5 to 8 are found by view id; slots 0 to 4 are found through binding tags that the
     * constructor clears afterwards.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout2, 5);
        sViewsWithIds.put(R.id.add_to_history, 6);
        sViewsWithIds.put(R.id.add_to_collections, 7);
        sViewsWithIds.put(R.id.add_to_watchlist, 8);
    }

    /**
     * Every bit is set until the constructor's invalidateAll replaces it with 0x2; it is guarded
     * by the lock on this.
     */
    public long mDirtyFlags = -1L;

    public EpisodeCompactBinding(DataBindingComponent bindingComponent, View root) {
        // 9 is the size of the bindings array, covering slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private EpisodeCompactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the base constructor's order of card, backdrop, number text, title
        // and overview; the two MaterialTextView slots share a type, so swapping them would
        // compile and run but wire the wrong view.
        super(bindingComponent, root, ((MaterialCardView) bindings[0])
            , (AspectLockedImageView) bindings[1]
            , (MaterialTextView) bindings[2]
            , (MaterialTextView) bindings[3]
            , (ExpandableTextView) bindings[4]
            );
        // the buttons and their layout have no field; the casts only check their types
        ImageButton addToCollections = (ImageButton) bindings[7];
        ImageButton addToHistory = (ImageButton) bindings[6];
        ImageButton addToWatchlist = (ImageButton) bindings[8];
        LinearLayout buttonsLayout = (LinearLayout) bindings[5];
        this.card.setTag(null);
        this.backdropImage.setTag(null);
        this.numberText.setTag(null);
        this.titleText.setTag(null);
        this.overviewText.setTag(null);
        // Marks the root as owned by this binding once the mapping tags are cleared.
        setRootTag(root);
        // Schedules the first pass, so the views get values while no episode is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough because bits 0x1 and 0x2 both cause the same full
                // rewrite.
                mDirtyFlags = 0x2L;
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
        // Only id 3 is accepted; other ids return false and leave the state unchanged.
        if (3 == variableId) {
            this.episode = (EpisodeEntity) variable;
            synchronized(this) {
                // OR so that a pending 0x2 survives alongside the episode bit.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and cleared atomically, so a change that arrives mid-pass is
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int episodeNumber = 0;
        EpisodeEntity episode = this.episode;
        int episodeSeason = 0;
        GeneralInfo generalEpisode = null;
        String titleText = null;
        String releaseDateText = null;
        boolean EpisodeOverviewExist = false;
        String overview = null;
        String posterURL = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null episode leaves season and number at 0 and all general-info values null.
                if (episode != null) {
                    // read episode.number
                    episodeNumber = episode.getNumber();
                    // read episode.season
                    episodeSeason = episode.getSeason();
                }
                if (episode != null) {
                    // read episode.general
                    generalEpisode = episode.getGeneral();
                }


                if (generalEpisode != null) {
                    // read generalEpisode.titleReleaseDate
                    titleText = generalEpisode.getTitleReleaseDate(getRoot().getContext());
                    // read generalEpisode.overview
                    overview = generalEpisode.getOverview();
                    // read generalEpisode.backdrop
                    posterURL = generalEpisode.getBackdrop();
                }

            // For example, season 10, episode 3 gives "10x03".
            releaseDateText = String.format("%02dx%02d", episodeSeason, episodeNumber);


                // Only null counts as missing; an empty overview string passes through unchanged.
                EpisodeOverviewExist = overview != null;
            if((dirtyFlags & 0x3L) != 0) {
                if(EpisodeOverviewExist) {
                        dirtyFlags |= 0x4L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // a missing overview is shown as an empty text
                overview = EpisodeOverviewExist ? overview : "";
        }
        // All four views are written together whenever either bit was set, even if only some
        // values differ from the last pass.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageExtensionsKt.loadImage(this.backdropImage, posterURL, null);
            BindingAdapters.setText(this.numberText, releaseDateText);
            BindingAdapters.setText(this.titleText, titleText);
            this.overviewText.setText(overview);
        }
    }
}
