/*
 * Binds a layout whose only mapped view is its ConstraintLayout root. It clears that view's tag,
 * sets the root tag and marks itself dirty. Its executeBindings only resets dirtyFlags, because no
 * variables or views are bound.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public final class PlaceholderBinding extends RootLayoutBinding {

    public long dirtyFlags = -1;

    public PlaceholderBinding(DataBindingComponent bindingComponent,
                              View root
    ) {
        // One slot and no id map, so the array holds just the root view at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null
        ));
    }

    private PlaceholderBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(bindingComponent, root);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId,
                                     Object variable
    ) {
        // Stores nothing and reports true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        // Clearing the flag is the whole pass, and afterwards hasPendingBindings returns false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
