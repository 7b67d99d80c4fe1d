/*
 * Binds one episode to a card layout. setVariable stores the episode, marks it dirty and requests
 * a rebind. executeBindings then takes a snapshot of the dirty bits and writes the backdrop, the
 * season-by-episode number, the title and the overview into the views. Bit 0x1 means the episode
 * changed and 0x2 means a full invalidation, and either one leads to the same full rewrite. The
 * root card view goes to no field, so the inherited card field stays null here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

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

public final class EpisodeBinding extends EpisodeBaseBinding  {
    /**
     * Slots 5 to 7 are found by view id; slots 0 to 4 are found through the views' binding tags,
     * which the constructor clears afterwards.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_to_history, 5);
        sViewsWithIds.put(R.id.add_to_collections, 6);
        sViewsWithIds.put(R.id.add_to_watchlist, 7);
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2; reads
     * and writes happen under the lock on this.
     */
    public long mDirtyFlags = -1L;

    public EpisodeBinding(DataBindingComponent bindingComponent, View root) {
        // 8 is the size of the bindings array, covering slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private EpisodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, null
            , (AspectLockedImageView) bindings[1]
            , (MaterialTextView) bindings[2]
            , (MaterialTextView) bindings[3]
            , (ExpandableTextView) bindings[4]
            );
        // the action buttons have no field; the casts only check their types
        ImageButton addToCollections = (ImageButton) bindings[6];
        ImageButton addToHistory = (ImageButton) bindings[5];
        ImageButton addToWatchlist = (ImageButton) bindings[7];
        ((MaterialCardView) bindings[0]).setTag(null);
        this.backdropImage.setTag(null);
        this.numberText.setTag(null);
        this.titleText.setTag(null);
        this.overviewText.setTag(null);
        // Tags the root with this binding so it can be found from the view again; the per-view
        // tags cleared above were only needed by mapBindings.
        setRootTag(root);
        // Queues the first pass, so the views are filled even before any episode is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: executeBindings treats 0x1 and 0x2 alike, so a full
                // invalidation covers a pending episode change.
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
        // 3 is the episode variable id; any other id returns false so the caller sees it was not
        // handled here.
        if (3 == variableId) {
            this.episode = (EpisodeEntity) variable;
            synchronized(this) {
                // OR keeps a pending full-invalidation bit from being lost.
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
            // Copying and clearing under the lock means a setVariable that runs during this pass
            // sets fresh bits for the next pass instead of being wiped by it.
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



                // With a null episode, season and number stay 0, and title, overview and image URL
                // stay null.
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

            // Each number is zero-padded to at least two digits: season 2, episode 5 gives
            // "02x05"; a null episode gives "00x00"; episode 123 is printed as "123".
            releaseDateText = String.format("%02dx%02d", episodeSeason, episodeNumber);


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
        // Each of the four views gets its value on every dirty pass, null values included, so what
        // they show with no episode depends on loadImage and BindingAdapters.setText.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageExtensionsKt.loadImage(this.backdropImage, posterURL, null);
            BindingAdapters.setText(this.numberText, releaseDateText);
            BindingAdapters.setText(this.titleText, titleText);
            this.overviewText.setText(overview);
        }
    }
}
