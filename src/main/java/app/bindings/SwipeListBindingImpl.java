/*
 * Maps a pull-to-refresh list layout to its views. The public constructor fills a four-slot array
 * by id, and the private one hands three slots to the base fields, clears the tag on the slot 0
 * layout and flags a full rebind; passes only clear the flags, since no expressions are bound.
 */
package app.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cloud.talrolor.sstream.tv.R;

public final class SwipeListBindingImpl extends SwipeListBinding {

    // bit 0: full rebind requested
    public long dirtyFlags = -1L;
    /**
     * Slots 1 to 3 hold the refresh container, the list and the progress bar; slot 0 holds the
     * ConstraintLayout.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.swipeRefreshLayout, 1);
        viewsWithIds.put(R.id.rv_files, 2);
        viewsWithIds.put(R.id.loading_job, 3);
    }

    public SwipeListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    private SwipeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow base-constructor order, so the slots are read as 3, 2, 1.
        super(bindingComponent, root,
                (ContentLoadingProgressBar) bindings[3],
                (RecyclerView) bindings[2],
                (SwipeRefreshLayout) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Bit 0 replaces the initial -1 until the first pass clears it.
        invalidateAll();
    }

    @Override
    public final void executeBindings() { synchronized(this) { dirtyFlags = 0; } }

    @Override
    public final boolean hasPendingBindings() { synchronized(this) { return dirtyFlags != 0; } }

    @Override
    public final void invalidateAll() {
        synchronized(this) { dirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object boundObject, int reregisteringFieldOffset) { return false; }

    @Override
    public final boolean setVariable(int variableId, Object variableValue) { return true; }
}
