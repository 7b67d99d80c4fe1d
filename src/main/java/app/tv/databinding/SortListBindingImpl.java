/*
 * Binds the sort-list layout. The constructor locates the radio group, both sort buttons and the
 * recycler view by id, passes three of them to the base binding, and schedules a rebind. With no
 * variables bound, executeBindings only clears the dirty flag, which ends the pending state that
 * hasPendingBindings reports.
 */
package app.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import cloud.talrolor.sstream.tv.R;

public final class SortListBindingImpl extends SortListBinding {

    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 hold these views in this order; slot 0 is the root layout.
        sViewsWithIds.put(R.id.radioGroup, 1);
        sViewsWithIds.put(R.id.buttonSortAsc, 2);
        sViewsWithIds.put(R.id.buttonSortDesc, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }

    public SortListBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Five slots: the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private SortListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Following the table above, bindings[2] is the ascending button, bindings[1] the group
        // and bindings[4] the list.
        super(bindingComponent, root, (RadioButton) bindings[2], (RadioGroup) bindings[1], (RecyclerView) bindings[4]);
        // the base binding keeps no field for this button; the cast still checks its type
        RadioButton buttonSortDesc = (RadioButton) bindings[3];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Any id is reported as set; nothing is stored.
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never asks for a rebind.
        return false;
    }
}
