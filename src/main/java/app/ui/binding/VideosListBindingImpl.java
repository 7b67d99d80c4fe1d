/*
 * Looks up the video list screen's views by ID and keeps a dirty mask, but binds no data into
 * them. invalidateAll sets the mask and requests a rebind; executeBindings only clears it, so
 * hasPendingBindings reports false after each pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cloud.talrolor.sstream.tv.R;

import com.uwetrottmann.tmdb2.entities.Videos;

public final class VideosListBindingImpl extends VideosListBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 is the only bit set (by invalidateAll); any nonzero value makes hasPendingBindings
     * return true.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // Slot 1 is the loading bar and slot 2 the list; slot 0, the root layout, is found without
        // this map.
        viewsWithIds.put(R.id.loading_job, 1);
        viewsWithIds.put(R.id.rv_videos, 2);
    }

    public VideosListBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private VideosListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Casts follow the parent's order: loading bar, then list.
        super(bindingComponent, view, (ContentLoadingProgressBar) bindings[1], (RecyclerView) bindings[2]);
        this.mDirtyFlags = -1;
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // With no bound views, a pass only resets the mask so that pending state ends.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Id 3 is cast to Videos, so a value of another type throws ClassCastException. It returns
        // true without writing any field or view; any other id returns false.
        if (3 == variableId) {
            Videos videos = (Videos) value;
            return true;
        }
        return false;
    }
}
