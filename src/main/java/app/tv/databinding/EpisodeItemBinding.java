/*
 * Binds one episode to its card: setEpisode stores the entity, marks it dirty and requests a
 * rebind, and executeBindings later copies the poster URL, aired date, numbered title and title
 * into the views. One long of dirty flags, guarded by synchronized(this), carries pending work
 * from the setter or invalidateAll to executeBindings. The views are looked up once by mapBindings
 * in the public constructor and handed to the base class.
 */
package app.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cloud.talrolor.sstream.tv.R;

import com.core.extensions.AspectLockedImageView;
import com.core.extensions.ImageExtensionsKt;
import com.domain.persistence.entities.EpisodeEntity;
import com.domain.persistence.entities.embeded.GeneralInfo;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import adapters.BindingAdapters;

public final class EpisodeItemBinding extends BaseEpisodeItemBinding {

    /**
     * Maps the ids of the root layout, footer and progress views to slots 5, 6 and 7 of the 8-slot
     * array that mapBindings fills; slot 0 is the root card.
     */
    public static final SparseIntArray viewIdIndex;
    /**
     * Read and reset only inside synchronized(this), so a setter running on another thread can't
     * lose a bit between executeBindings reading the flags and clearing them.
     */
    public long mDirtyFlags;

    static {
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(R.id.rootLayout, 5);
        viewIdIndex.put(R.id.layoutFooter, 6);
        viewIdIndex.put(R.id.progress, 7);
    }

    public EpisodeItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdIndex));
    }

    private EpisodeItemBinding(DataBindingComponent bindingComponent, View root, Object[] objArr) {
        super(bindingComponent, root,
                (AspectLockedImageView) objArr[1],
                (LinearLayoutCompat) objArr[6],
                (MaterialTextView) objArr[4],
                (MaterialTextView) objArr[3],
                (MaterialTextView) objArr[2]);
        this.mDirtyFlags = -1L;
        LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) objArr[7];
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[5];
        this.poster.setTag(null);
        ((MaterialCardView) objArr[0]).setTag(null);
        this.airedDate.setTag(null);
        this.title.setTag(null);
        this.asNumberTitle.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views are filled even if setEpisode is never
        // called.
        invalidateAll();
    }

    @Override
    public final void setEpisode(EpisodeEntity episodeEntity) {
        this.episode = episodeEntity;
        synchronized (this) {
            // OR keeps any pending full invalidation: a new binding holds 2 from invalidateAll,
            // and this makes it 3.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        GeneralInfo general;
        String airedDate;
        String asNumberTitle;
        String title;
        String poster;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            // Copying and clearing in one locked step means a change made after this point starts
            // a new pending bind.
            this.mDirtyFlags = 0L;
        }
        EpisodeEntity episodeEntity = this.episode;
        // bit 0: episode changed, bit 1: full invalidation
        if ((mDirtyFlags & 3) != 0) {
            // A null episode, or one without general info, leaves the values null, so null rather
            // than an earlier item's data is passed to the view adapters.
            if (episodeEntity != null) {
                general = episodeEntity.getGeneral();
                airedDate = episodeEntity.getAiredDate();
                asNumberTitle = episodeEntity.getAsNumberTitle();
            } else {
                general = null;
                airedDate = null;
                asNumberTitle = null;
            }
            if (general != null) {
                title = general.getTitle();
                poster = general.getPoster();
            } else {
                poster = null;
                title = null;
            }
        } else {
            poster = null;
            airedDate = null;
            asNumberTitle = null;
            title = null;
        }
        // Example: flags 3 after setEpisode on a new binding give 3 & 3 = 3, so all four views are
        // written; flags 0 skip them all.
        if ((mDirtyFlags & 3) != 0) {
            ImageExtensionsKt.loadImage(this.poster, poster, null);
            BindingAdapters.setText(this.airedDate, airedDate);
            BindingAdapters.setText(this.title, title);
            BindingAdapters.setText(this.asNumberTitle, asNumberTitle);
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
            // Assigns rather than ORs, but a bit 0 dropped here costs nothing because mask 3
            // rebinds every view either way.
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
        // Only id 4 is handled; any other id returns false, telling the caller this layout has no
        // such variable.
        if (4 != variableId) {
            return false;
        }
        setEpisode((EpisodeEntity) variable);
        return true;
    }
}
