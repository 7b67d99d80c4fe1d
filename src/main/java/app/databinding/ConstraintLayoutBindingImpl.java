/*
 * Binds a layout that is a single ConstraintLayout with no ids, variables or expressions.
 * mapBindings fills a one-slot array that holds only the root. The private constructor clears the
 * root's tag and registers the binding on it. The flag methods only track whether a rebind is
 * pending.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ConstraintLayoutBindingImpl extends BaseBinding
{
    /**
     * Starts at -1 (all bits set), but the constructor's invalidateAll sets it to 1;
     * executeBindings zeroes it, and hasPendingBindings reports any nonzero value.
     */
    public long dirtyFlags = -1;

    public ConstraintLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                       @NonNull View view)
    {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null));
    }

    private ConstraintLayoutBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        super(bindingComponent, view);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        synchronized (this)
        {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object object)
    {
        return true;
    }
}
