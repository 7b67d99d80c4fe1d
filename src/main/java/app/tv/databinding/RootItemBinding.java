/*
 * Binds a layout made of only a root ConstraintLayout with no bound variables: the constructor
 * maps the root, clears its tag, stores the binding on it and schedules one rebind that just
 * clears the dirty flag.
 */
package app.tv.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.RootLayoutBinding;

public final class RootItemBinding extends RootLayoutBinding {

    public long mDirtyFlags;

    public RootItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.mDirtyFlags = -1L;
        // A single slot is requested with no id map, so the array holds only the root view at
        // index 0.
        Object[] objArr =
                ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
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
        // Accepts every id and ignores the value, because the layout declares no variables.
        return true;
    }
}
