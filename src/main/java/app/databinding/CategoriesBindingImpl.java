/*
 * Binds a layout whose ConstraintLayout root holds a tab container and a bottom navigation view,
 * with no variables or expressions. The public constructor maps the view tree into a three-slot
 * array. The private constructor casts the slots and hands the tab container to CategoriesBinding.
 * The dirty-flag methods only track whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cloud.talrolor.sstream.tv.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class CategoriesBindingImpl extends CategoriesBinding
{
    /**
     * Maps view ids to slots in the mapBindings array; slot 0 is the root, so numbering starts at
     * 1 and the array below needs three slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static
    {
        sViewsWithIds.put(R.id.categoriesTabContainer, 1);
        sViewsWithIds.put(R.id.bottom_navs, 2);
    }

    public long dirtyFlags = -1;

    public CategoriesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view)
    {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private CategoriesBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        // Slot 1 becomes categoriesTabContainer; these casts throw ClassCastException if the
        // layout's views have other types.
        super(bindingComponent, view, (FrameLayout) bindings[1]);
        BottomNavigationView bottomNavs = (BottomNavigationView) bindings[2];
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
        // Every variable id is reported as handled, and nothing is stored.
        return true;
    }
}
