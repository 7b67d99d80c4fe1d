/*
 * Wraps the home screen, whose root is a CoordinatorLayout holding a list, a bottom app bar, a
 * floating action button and a loading bar, all looked up by id through mapBindings. It declares
 * no bound variables, so its rebind cycle only sets and clears a single dirty bit.
 */
package app.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cloud.talrolor.sstream.tv.R;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class HomeBinding extends BaseCoordinatorBinding {

    public static final SparseIntArray viewIdIndex;
    public long mDirtyFlags;


    static {
        viewIdIndex = new SparseIntArray();
        // Each id maps to a slot of the 5-slot array from mapBindings, with slot 0 the root
        // coordinator.
        viewIdIndex.put(R.id.home_rv, 1);
        viewIdIndex.put(R.id.bar, 2);
        viewIdIndex.put(R.id.fab, 3);
        viewIdIndex.put(R.id.loading_job, 4);
    }


    public HomeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdIndex));
    }

    private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] objArr) {
        // Slot 0 is stored as the coordinator, which BaseCoordinatorBinding types as Object, so
        // the code below casts it back.
        super(bindingComponent, root, (CoordinatorLayout) objArr[0]);
        this.mDirtyFlags = -1L;
        BottomAppBar bottomAppBar = (BottomAppBar) objArr[2];
        FloatingActionButton floatingActionButton = (FloatingActionButton) objArr[3];
        RecyclerView recyclerView = (RecyclerView) objArr[1];
        ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) objArr[4];
        ((CoordinatorLayout) this.coordinator).setTag(null);
        setRootTag(root);
        // Sets the only dirty bit and schedules a rebind, which executeBindings answers by
        // clearing it.
        invalidateAll();
    }


    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With nothing to write to the views, clearing the flags is what ends the pending
            // state that hasPendingBindings reports.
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
        return true;
    }
}
