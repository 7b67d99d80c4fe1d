/*
 * Binds one unrestrict-check object to its card. The public constructor maps five slots, three of
 * them by id, and the private one hands slots 1, 4 and 3 to the base fields, clears binding tags
 * and requests a full rebind. The setter sets bit 0; executeBindings takes and clears the flags
 * under the lock and writes the filename.
 */
package app.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cloud.talrolor.sstream.tv.R;

import com.domain.network.api.belrenix.model.UnRestrictCheckObject;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import adapters.BindingAdapters;

public final class UnRestrictCheckBindingImpl extends UnRestrictCheckBinding {

    // bit 0: bound item changed, bit 1: full rebind requested
    public long dirtyFlags = -1L;
    /**
     * linearLayoutCompat, number and file_size land in slots 2, 3 and 4; the filename view in slot
     * 1 is found by its binding tag.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.linearLayoutCompat, 2);
        viewsWithIds.put(R.id.number, 3);
        viewsWithIds.put(R.id.file_size, 4);
    }

    public UnRestrictCheckBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewsWithIds));
    }

    private UnRestrictCheckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4, the file_size view, becomes sizeView and slot 3 becomes numberView, so argument
        // order differs from slot order.
        super(bindingComponent, root,
                (MaterialTextView) bindings[1],
                (MaterialTextView) bindings[4],
                (MaterialTextView) bindings[3]);
        filenameView.setTag(null);
        ((MaterialCardView) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setUnRestrictCheck(UnRestrictCheckObject item) {
        this.unRestrictCheck = item;
        synchronized(this) { dirtyFlags |= 0x1L; }
        // Id 3 is the same variable id that setVariable routes to this setter.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized(this) { dirty = dirtyFlags; dirtyFlags = 0; }
        UnRestrictCheckObject item = this.unRestrictCheck;
        String filename = null;
        // Either bit triggers the write: 0x2 after construction, 0x1 after a set, 0x3 when both
        // are pending before a pass runs.
        if ((dirty & 0x3L) != 0) {
            if (item != null) {
                filename = item.getFilename();
            }
        }
        if ((dirty & 0x3L) != 0) {
            BindingAdapters.setText(this.filenameView, filename);
        }
    }

    @Override
    public final boolean hasPendingBindings() { synchronized(this) { return dirtyFlags != 0; } }

    @Override
    public final void invalidateAll() {
        synchronized(this) { dirtyFlags = 0x2L; }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object boundObject, int reregisteringFieldOffset) { return false; }

    @Override
    public final boolean setVariable(int variableId, Object variableValue) {
        if (3 == variableId) {
            setUnRestrictCheck((UnRestrictCheckObject) variableValue);
            return true;
        }
        return false;
    }
}
