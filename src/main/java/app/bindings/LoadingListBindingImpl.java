/*
 * Maps a loading-list layout to its views. The public constructor fills a three-slot array, and
 * the private one passes slots 2 and 1 to the base fields, clears the tag on the slot 0 layout and
 * flags a full rebind; with no variables, each pass only clears the flags.
 */
package app.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cloud.talrolor.sstream.tv.R;

public final class LoadingListBindingImpl extends LoadingListBinding {

    // bit 0: full rebind requested
    public long dirtyFlags = -1L;
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // rv_files goes to slot 1 and loading_job to slot 2, matching the casts in the private
        // constructor; slot 0 holds the ConstraintLayout.
        viewsWithIds.put(R.id.rv_files, 1);
        viewsWithIds.put(R.id.loading_job, 2);
    }

    public LoadingListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewsWithIds));
    }

    private LoadingListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ContentLoadingProgressBar) bindings[2],
                (RecyclerView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Overwrites the initial -1 with bit 0, so hasPendingBindings stays true until the first
        // pass runs.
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
