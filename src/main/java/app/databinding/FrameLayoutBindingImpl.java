/*
 * Binds a layout whose root is a lone FrameLayout and passes that root to the single-view parent
 * as contentView. It has no variables, and the flag methods only record whether a rebind is
 * pending.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class FrameLayoutBindingImpl extends AbstractSingleViewBinding {

    public long dirtyFlags = -1;

    public FrameLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // With no id table, mapBindings returns a one-slot array whose slot 0 is the root, so this
        // cast requires the root to be a FrameLayout.
        super(bindingComponent, view, (FrameLayout) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0]);
        ((FrameLayout) contentView).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int p1, Object p2, int p3) {
        return false ;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }
}
