/*
 * Wraps the tab menu screen: mapBindings finds the tab strip, the my-list row, the sync and filter
 * buttons and the pager by id, and the constructor passes them in the order BaseTabPagerBinding
 * expects. No variables are bound, so rebinding only sets and clears a single dirty bit.
 */
package app.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cloud.talrolor.sstream.tv.R;

import com.google.android.material.tabs.TabLayout;

public final class MenuTabsBinding extends BaseTabPagerBinding {

    public static final SparseIntArray viewIdIndex;
    public long mDirtyFlags;

    static {
        viewIdIndex = new SparseIntArray();
        // Slot numbers are positions in the 6-slot array from mapBindings, with slot 0 the root
        // ConstraintLayout.
        viewIdIndex.put(R.id.tab_layout, 1);
        viewIdIndex.put(R.id.myListMenu, 2);
        viewIdIndex.put(R.id.trakt_sync, 3);
        viewIdIndex.put(R.id.menu_filter, 4);
        viewIdIndex.put(R.id.view_page, 5);
    }

    public MenuTabsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdIndex));
    }

    private MenuTabsBinding(DataBindingComponent bindingComponent, View root, Object[] objArr) {
        // The base constructor takes filter, tabs, sync and pager in that order, so slot 4 (the
        // filter button) comes first and slot 3 (the sync button) third.
        super(bindingComponent, root,
                (AppCompatImageView) objArr[4],
                (TabLayout) objArr[1],
                (AppCompatImageView) objArr[3],
                (ViewPager2) objArr[5]);
        this.mDirtyFlags = -1L;
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) objArr[2];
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
            // Bit 0 is the only flag this layout uses; executeBindings resets it to 0.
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
        // Returns true for every id without storing the value, because the layout declares no
        // variables.
        return true;
    }
}
