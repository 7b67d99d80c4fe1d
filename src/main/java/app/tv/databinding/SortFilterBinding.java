/*
 * Wraps the sort and filter panel: mapBindings finds ten views by id, and seven of them are passed
 * to BaseSortFilterBinding, where they become public fields. No variables are bound, so
 * executeBindings only clears the dirty flag that invalidateAll sets.
 */
package app.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cloud.talrolor.sstream.tv.R;

import com.google.android.material.textview.MaterialTextView;

public final class SortFilterBinding extends BaseSortFilterBinding {

    public static final SparseIntArray viewIdIndex;
    public long mDirtyFlags;


    static {
        // Ids map to slots 1 to 10 of the 11-slot array from mapBindings; slot 0 is the root
        // LinearLayout.
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(R.id.sortLayout, 1);
        viewIdIndex.put(R.id.textSort, 2);
        viewIdIndex.put(R.id.textSortDesc, 3);
        viewIdIndex.put(R.id.switchIncludeAdult, 4);
        viewIdIndex.put(R.id.layoutSelectYear, 5);
        viewIdIndex.put(R.id.textYearLabel, 6);
        viewIdIndex.put(R.id.textYearValue, 7);
        viewIdIndex.put(R.id.layoutVoteAverage, 8);
        viewIdIndex.put(R.id.textVoteAvergare, 9);
        viewIdIndex.put(R.id.textVoteAvergareValue, 10);
    }

    public SortFilterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIdIndex));
    }

    private SortFilterBinding(DataBindingComponent bindingComponent, View root, Object[] objArr) {
        // The base constructor expects year row, vote row, sort row, switch, sort description,
        // vote value and year value, which is why the slots run 5, 8, 1, 4, 3, 10, 7.
        super(bindingComponent, root,
                (LinearLayoutCompat) objArr[5],
                (LinearLayoutCompat) objArr[8],
                (LinearLayoutCompat) objArr[1],
                (Switch) objArr[4],
                (MaterialTextView) objArr[3],
                (MaterialTextView) objArr[10],
                (MaterialTextView) objArr[7]);
        // All bits are set only until invalidateAll, at the end of the constructor, replaces them
        // with 1.
        this.mDirtyFlags = -1L;
        MaterialTextView materialTextView = (MaterialTextView) objArr[2];
        MaterialTextView materialTextView2 = (MaterialTextView) objArr[9];
        MaterialTextView materialTextView3 = (MaterialTextView) objArr[6];
        ((LinearLayout) objArr[0]).setTag(null);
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
            // Non-zero means a rebind was requested and executeBindings has not yet run.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }


    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }


    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts every id without storing the value, because the panel has no bound variables.
        return true;
    }
}
