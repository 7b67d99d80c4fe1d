/*
 * Binds one downloaded item to its card. The public constructor maps the inflated view tree into a
 * four-slot array, and the private one hands slots 1 to 3 to the base fields, clears binding tags
 * and requests a full rebind. The setter sets bit 0 and schedules a pass; executeBindings then
 * takes and clears the flags under the lock and writes the item's filename and host.
 */
package app.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cloud.talrolor.sstream.tv.R;

import com.domain.network.api.belrenix.model.BelreNixDownloadedObjectItem;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import adapters.BindingAdapters;

public final class DownloadedItemBindingImpl extends DownloadedItemBinding {

    // bit 0: bound item changed, bit 1: full rebind requested
    public long dirtyFlags = -1L;
    /**
     * The number view is found by id into slot 3; slots 1 and 2 come from binding tags, which the
     * constructor then clears.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.number, 3);
    }

    public DownloadedItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    private DownloadedItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (MaterialTextView) bindings[1],
                (MaterialTextView) bindings[2],
                (MaterialTextView) bindings[3]);
        filenameView.setTag(null);
        hostView.setTag(null);
        ((MaterialCardView) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with the full-rebind bit alone, so the first pass writes the
        // text views even if no item is ever set.
        invalidateAll();
    }

    @Override
    public final void setDownloadedItem(BelreNixDownloadedObjectItem item) {
        this.downloadedItem = item;
        // Takes the same lock as executeBindings, so a set that races a pass is kept for the next
        // pass rather than lost.
        synchronized(this) { dirtyFlags |= 0x1L; }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized(this) { dirty = dirtyFlags; dirtyFlags = 0; }
        BelreNixDownloadedObjectItem item = this.downloadedItem;
        String filename = null;
        String host = null;
        // Mask 0x3 accepts either bit: 0x2 after construction, 0x1 after a set, 0x3 if both are
        // pending; each case rewrites both views.
        if ((dirty & 0x3L) != 0) {
            // A null item leaves both strings null, and they are still written, replacing text
            // left from an earlier item.
            if (item != null) {
                filename = item.getFilename();
                host = item.getHost();
            }
        }
        if ((dirty & 0x3L) != 0) {
            BindingAdapters.setText(this.filenameView, filename);
            BindingAdapters.setText(this.hostView, host);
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
            setDownloadedItem((BelreNixDownloadedObjectItem) variableValue);
            return true;
        }
        return false;
    }
}
