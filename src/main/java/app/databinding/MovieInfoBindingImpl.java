/*
 * Fills a movie-info panel from a MovieEntity. Tagline, release date and overview come from the
 * entity's general info, and the certificate and duration values copy their visibility from their
 * labels. setVariable stores the movie and marks bit 2, and invalidateAll marks bit 4.
 * executeBindings snapshots and clears the flags under the lock, then updates only the groups
 * whose bits are set; the overview, release and tagline views and the labels are inherited fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;

import cloud.talrolor.sstream.tv.R;

import com.core.ui.ExpandableTextView;
import com.domain.network.api.tmdb.model.Logo;
import com.domain.persistence.entities.MovieEntity;
import com.domain.persistence.entities.embeded.GeneralInfo;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

public final class MovieInfoBindingImpl extends MovieInfoBinding
{
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Only slots 6 to 19 are found by id; slots 1 to 5 hold views with expressions, which
     * mapBindings locates through their binding tags instead.
     */
    static
    {
        sViewsWithIds.put(R.id.layout_facts, 6);
        sViewsWithIds.put(R.id.txtCertificate, 7);
        sViewsWithIds.put(R.id.txtDuration, 8);
        sViewsWithIds.put(R.id.vDottedLine, 9);
        sViewsWithIds.put(R.id.chip_genres, 10);
        sViewsWithIds.put(R.id.layout_trakt_rating, 11);
        sViewsWithIds.put(R.id.trakt_rating, 12);
        sViewsWithIds.put(R.id.trakt_votes, 13);
        sViewsWithIds.put(R.id.layout_tmdb_rating, 14);
        sViewsWithIds.put(R.id.tmdb_rating, 15);
        sViewsWithIds.put(R.id.tmdb_votes, 16);
        sViewsWithIds.put(R.id.layout_imdb_rating, 17);
        sViewsWithIds.put(R.id.imdb_rating, 18);
        sViewsWithIds.put(R.id.timdb_votes, 19);
    }

    public long dirtyFlags = -1;
    public final MaterialTextView certificateText;
    public final MaterialTextView durationText;

    public MovieInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                @NonNull View view)
    {
        // Twenty slots: the root, fourteen id-mapped views and five tagged ones.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 20, null, sViewsWithIds));
    }

    private MovieInfoBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        super(bindingComponent, view, (MaterialTextView) bindings[7], (MaterialTextView) bindings[8], (ExpandableTextView) bindings[5], (MaterialTextView) bindings[1], (MaterialTextView) bindings[4], (View) bindings[9]);
        ChipGroup chipGenres = (ChipGroup) bindings[10];
        MaterialTextView imdbRating = (MaterialTextView) bindings[18];
        LinearLayout layoutFacts = (LinearLayout) bindings[6];
        LinearLayout layoutImdbRating = (LinearLayout) bindings[17];
        LinearLayout layoutTmdbRating = (LinearLayout) bindings[14];
        LinearLayout layoutTraktRating = (LinearLayout) bindings[11];
        MaterialTextView imdbVotes = (MaterialTextView) bindings[19];
        MaterialTextView tmdbRating = (MaterialTextView) bindings[15];
        MaterialTextView tmdbVotes = (MaterialTextView) bindings[16];
        MaterialTextView traktRating = (MaterialTextView) bindings[12];
        MaterialTextView traktVotes = (MaterialTextView) bindings[13];
        ((LinearLayout) bindings[0]).setTag(null);
        // certificateText and durationText are kept in this class because executeBindings sets
        // their visibility; setting each tag to null after mapping removes the binding tag from
        // the view.
        certificateText = (MaterialTextView) bindings[2];
        certificateText.setTag(null);
        durationText = (MaterialTextView) bindings[3];
        durationText.setTag(null);
        overviewText.setTag(null);
        releaseText.setTag(null);
        taglineText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        long dirtyFlagsLocal;
        synchronized (this)
        {
            // Copies and zeroes the flags in one locked step, so a setVariable arriving during the
            // view updates sets a new bit that triggers another pass instead of being lost.
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0L;
        }

        MovieEntity movieLocal = movie;
        String overview = null;
        String release = null;
        String tagLine = null;

        // Mask 6 covers bit 2 (movie set) and bit 4 (full invalidate); with a null movie or null
        // general info, the three strings stay null.
        long dirtyFlagMask = (6L & dirtyFlagsLocal);
        if (dirtyFlagMask != 0L)
        {
            GeneralInfo info = null;

            if(movieLocal != null)
                info = movieLocal.getGeneral();

            if(info != null)
            {
                tagLine = info.getTagLine();
                release = info.getRelease();
                overview = info.getOverview();
            }
        }

        dirtyFlagMask = (4L & dirtyFlagsLocal);

        // Only a full invalidate (bit 4) copies label visibility. Example: flags of 2 after
        // setVariable give 4 & 2 = 0, so this block is skipped, and a later label visibility
        // change reaches the value texts only through invalidateAll.
        if (dirtyFlagMask != 0L)
        {
            certificateText.setVisibility(certificateLabel.getVisibility());
            durationText.setVisibility(durationLabel.getVisibility());
        }
        dirtyFlagMask = (6L & dirtyFlagsLocal);

        if (dirtyFlagMask != 0L)
        {
            // Runs for flags 2, 4 or 6; with a null movie the overview is set to null, which
            // TextView shows as empty text.
            overviewText.setText(overview);
            BindingAdapters.bindText(releaseText, release);
            BindingAdapters.bindText(taglineText, tagLine);
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            // Sets bit 4 and replaces any pending bit 2; since 6 & 4 is nonzero, the text block
            // still runs, so the movie update is not skipped.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object object)
    {
        boolean variableSet = true;
        // Id 8 stores the movie and ORs in bit 2 so only the text block reruns; it then notifies
        // listeners of property 8 and schedules a rebind.
        if (8 == variableId)
        {
            movie = (MovieEntity) object;
            synchronized (this)
            {
                dirtyFlags |= 2L;
            }
            notifyPropertyChanged(8);
            super.requestRebind();
        }
        else if (6 == variableId)
        {
            // Id 6 only casts the value, which throws ClassCastException for a non-Logo, and still
            // returns true.
            Logo logo = (Logo) object;
        }
        else
        {
            variableSet = false;
        }
        return variableSet;
    }
}
