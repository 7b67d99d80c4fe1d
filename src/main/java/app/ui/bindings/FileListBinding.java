/*
 * Binds a file list layout that has no variables. It resolves five views, passes the languages
 * text, the progress bar and the list to FileListBindingBase, and keeps a dirty flag that
 * executeBindings only clears, so callers drive the views through the base fields.
 */
package app.ui.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import cloud.talrolor.sstream.tv.R;

import com.google.android.material.textview.MaterialTextView;

public final class FileListBinding extends FileListBindingBase  {

    /**
     * Ids map to slots 1 to 4. Slot 0 is the root ConstraintLayout, which is why the array holds
     * five slots.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayoutCompat2, 1);
        sViewsWithIds.put(R.id.languages, 2);
        sViewsWithIds.put(R.id.rv_file_item, 3);
        sViewsWithIds.put(R.id.loading_job, 4);
    }

    public FileListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private FileListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (MaterialTextView) bindings[2]
            , (ContentLoadingProgressBar) bindings[4]
            , (RecyclerView) bindings[3]
        );
        // this view is only type-checked, not kept
        LinearLayoutCompat headerLayout = (LinearLayoutCompat) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the only bit, so hasPendingBindings reports true until the first pass clears it.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * Returns true for any id and keeps nothing, since no view here reads a variable.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound, so clearing the flags only ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
