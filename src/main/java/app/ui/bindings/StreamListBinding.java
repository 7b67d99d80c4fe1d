/*
 * Binds the stream list layout. It resolves five views, passes the empty view, progress bar, list
 * and tips text to StreamListBindingBase, and tracks a dirty flag. setVariable accepts a
 * StreamEntity array under id 3 but keeps it nowhere, and executeBindings only clears the flags,
 * so callers drive the views through the base fields.
 */
package app.ui.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import cloud.talrolor.sstream.tv.R;

import com.core.ui.EmptyView;
import com.domain.persistence.entities.StreamEntity;

public final class StreamListBinding extends StreamListBindingBase  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 4, and slot 0 is the root CoordinatorLayout. The slot order
        // differs from the constructor argument order; for example, the progress bar sits in slot
        // 4 but is the second argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyView, 1);
        sViewsWithIds.put(R.id.tips, 2);
        sViewsWithIds.put(R.id.rv_streams, 3);
        sViewsWithIds.put(R.id.loading_job, 4);
    }

    public StreamListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private StreamListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (EmptyView) bindings[1]
            , (ContentLoadingProgressBar) bindings[4]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[2]
        );
        ((CoordinatorLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 1 marks a full pass. executeBindings clears every bit without reading any of
                // them.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // A value under id 3 that is neither null nor a StreamEntity array throws
        // ClassCastException. Any other id returns false.
        if (3 == variableId) {
            // the value is only type-checked, not stored
            StreamEntity[] streams = (StreamEntity[]) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
