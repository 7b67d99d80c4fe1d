/*
 * Maps a layout whose only captured view is a recycler view. The public constructor fills a
 * two-slot array, and the private one takes slot 1, clears the tag on the slot 0 layout and flags
 * a full rebind; each later pass only clears the flags.
 */
package app.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cloud.talrolor.sstream.tv.R;

public final class RecyclerViewBindingImpl extends RecyclerViewBinding {

    // bit 0: full rebind requested
    public long dirtyFlags = -1L;
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // The recycler view is found by id into slot 1; slot 0 holds the ConstraintLayout.
        viewsWithIds.put(R.id.rv_file_item, 1);
    }

    public RecyclerViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewsWithIds));
    }

    private RecyclerViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets bit 0 in place of the initial -1, so a pending pass is reported until
        // executeBindings runs.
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
