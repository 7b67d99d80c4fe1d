/*
 * Binds one MovieEntity to a card: setMovie stores it, sets dirty bit 0 and requests a rebind, and
 * executeBindings later loads the poster and writes the release and title text from the entity's
 * general info. Dirty bits live in one long shared by the setter, invalidateAll and
 * executeBindings under synchronized(this). The five views come from mapBindings and are handed to
 * BaseMovieItemBinding in its parameter order.
 */
package app.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cloud.talrolor.sstream.tv.R;

import com.core.extensions.AspectLockedImageView;
import com.core.extensions.ImageExtensionsKt;
import com.domain.persistence.entities.MovieEntity;
import com.domain.persistence.entities.embeded.GeneralInfo;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import adapters.BindingAdapters;

public final class MovieCardBinding extends BaseMovieItemBinding {

    public static final SparseIntArray viewIdIndex;
    public long mDirtyFlags;


    static {
        viewIdIndex = new SparseIntArray();
        // Footer and progress are looked up by id into slots 4 and 5 of the 6-slot array; slot 0
        // is the root card.
        viewIdIndex.put(R.id.layoutFooter, 4);
        viewIdIndex.put(R.id.progress, 5);
    }

    public MovieCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdIndex));
    }

    private MovieCardBinding(DataBindingComponent bindingComponent, View root, Object[] objArr) {
        super(bindingComponent, root,
                (AspectLockedImageView) objArr[1],
                (LinearLayoutCompat) objArr[4],
                (LinearProgressIndicator) objArr[5],
                (MaterialTextView) objArr[3],
                (MaterialTextView) objArr[2]);
        // All bits are set only until invalidateAll, at the end of the constructor, replaces them
        // with 2.
        this.mDirtyFlags = -1L;
        this.poster.setTag(null);
        ((MaterialCardView) objArr[0]).setTag(null);
        this.releaseText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setMovie(MovieEntity movieEntity) {
        this.movie = movieEntity;
        synchronized (this) {
            // Example: a new card holds 2 from invalidateAll; this OR makes it 3, keeping the
            // full-rebind bit.
            this.mDirtyFlags |= 1;
        }
        // Property id 4 matches the id that setVariable accepts for the movie.
        notifyPropertyChanged(4);
        super.requestRebind();
    }


    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        GeneralInfo general;
        String release;
        String title;
        String poster;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            // Copying and resetting under the lock means a setMovie arriving during binding sets a
            // fresh bit for the next pass.
            this.mDirtyFlags = 0L;
        }
        MovieEntity movieEntity = this.movie;
        if ((mDirtyFlags & 3) != 0) {
            if (movieEntity != null) {
                general = movieEntity.getGeneral();
            } else {
                general = null;
            }
            // A missing movie and missing general info both end with null poster, release and
            // title, which are still passed on to the views.
            if (general != null) {
                release = general.getRelease();
                title = general.getTitle();
                poster = general.getPoster();
            } else {
                poster = null;
                release = null;
                title = null;
            }
        } else {
            poster = null;
            release = null;
            title = null;
        }

        // Mask 3 covers both a new movie (bit 0) and a full invalidation (bit 1); with flags 0 the
        // views are left untouched.
        if ((mDirtyFlags & 3) != 0) {
            ImageExtensionsKt.loadImage(this.poster, poster, null);
            BindingAdapters.setText(this.releaseText, release);
            BindingAdapters.setText(this.titleText, title);
        }
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }


    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any id other than 4 returns false, reporting that the variable is not part of this
        // layout.
        if (4 != variableId) {
            return false;
        }
        setMovie((MovieEntity) variable);
        return true;
    }
}
