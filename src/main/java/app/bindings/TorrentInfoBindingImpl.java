/*
 * Binds one torrent info object to its card. Construction maps three slots, hands slots 1 and 2 to
 * the base fields, clears binding tags and requests a full rebind. The setter sets bit 0 and
 * schedules a pass; executeBindings takes and clears the flags under the lock and writes only the
 * filename.
 */
package app.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cloud.talrolor.sstream.tv.R;

import com.domain.network.api.belrenix.model.BelreNixTorrentInfoObject;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import adapters.BindingAdapters;

public final class TorrentInfoBindingImpl extends TorrentInfoBinding {

    // bit 0: bound item changed, bit 1: full rebind requested
    public long dirtyFlags = -1L;
    /**
     * The view with id number fills slot 2 and becomes secondaryView; the filename view in slot 1
     * comes from its binding tag.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.number, 2);
    }

    public TorrentInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewsWithIds));
    }

    private TorrentInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (MaterialTextView) bindings[1],
                (MaterialTextView) bindings[2]);
        filenameView.setTag(null);
        ((MaterialCardView) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves only bit 1 set, so the first pass writes the filename view even when no info has
        // been set.
        invalidateAll();
    }

    @Override
    public final void setTorrentInfo(BelreNixTorrentInfoObject item) {
        this.torrentInfo = item;
        synchronized(this) { dirtyFlags |= 0x1L; }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        // Reading and zeroing in one locked step lets any set made during the pass schedule
        // another pass.
        synchronized(this) { dirty = dirtyFlags; dirtyFlags = 0; }
        BelreNixTorrentInfoObject item = this.torrentInfo;
        String filename = null;
        if ((dirty & 0x3L) != 0) {
            // With null info the filename stays null and is still written, clearing any earlier
            // text.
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
            setTorrentInfo((BelreNixTorrentInfoObject) variableValue);
            return true;
        }
        return false;
    }
}
