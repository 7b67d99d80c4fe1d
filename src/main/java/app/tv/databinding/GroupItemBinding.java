/*
 * Binds a group card whose only bound view is the group list text, which is handed to the base
 * class from slot 1. setVariable accepts id 4 and stores the EpisodeData, and executeBindings
 * clears the dirty flags without writing to any view.
 */
package app.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cloud.talrolor.sstream.tv.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.domain.usecases.EpisodeData;

public final class GroupItemBinding extends groups.BaseGroupBinding {

    public static final SparseIntArray viewIdIndex;
    public long mDirtyFlags;

    static {
        viewIdIndex = new SparseIntArray();
        // The view with id group_list fills slot 1 of the 2-slot array from mapBindings; slot 0 is
        // the root card.
        viewIdIndex.put(R.id.group_list, 1);
    }

    public GroupItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdIndex));
    }

    private GroupItemBinding(DataBindingComponent bindingComponent, View root, Object[] objArr) {
        super(bindingComponent, root, (MaterialTextView) objArr[1]);
        this.mDirtyFlags = -1L;
        ((MaterialCardView) objArr[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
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
            // Sets bit 1, so hasPendingBindings reports true until the scheduled executeBindings
            // clears it.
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
        // Any id other than 4 returns false, telling the caller this layout has no such variable.
        if (4 != variableId) {
            return false;
        }
        data = (EpisodeData) variable;
        return true;
    }
}
