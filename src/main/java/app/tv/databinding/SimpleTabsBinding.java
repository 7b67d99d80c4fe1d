/*
 * Wraps a plain tab screen: mapBindings finds the tab strip and the pager by id, and the
 * constructor passes null for the filter and sync buttons that BaseTabPagerBinding also holds.
 * With no bound variables, rebinding only sets and clears a single dirty bit.
 */
package app.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cloud.talrolor.sstream.tv.R;

import com.google.android.material.tabs.TabLayout;

public final class SimpleTabsBinding extends BaseTabPagerBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // These are slots 1 and 2 of the 3-slot array; slot 0 is the root ConstraintLayout.
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.view_page, 2);
    }

    public SimpleTabsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private SimpleTabsBinding(DataBindingComponent bindingComponent, View root, Object[] objArr) {
        // Code that reads filterButton or syncButton from this binding gets null, unlike with
        // MenuTabsBinding.
        super(bindingComponent, root, null,
                (TabLayout) objArr[1],
                null,
                (ViewPager2) objArr[2]);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) objArr[0]).setTag(null);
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
            // Setting bit 0 makes hasPendingBindings return true until the scheduled
            // executeBindings resets it.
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
        // Returns true for any id and keeps nothing.
        return true;
    }
}
