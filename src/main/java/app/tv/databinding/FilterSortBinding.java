/*
 * Binds the filter-and-sort panel. The constructor finds the radio group, the three sort buttons,
 * the three include switches and the reset button by id, and hands six of them to the base
 * binding. It then marks the binding dirty so a rebind is scheduled. No data is bound here, so
 * executeBindings only clears the flag that invalidateAll set and that hasPendingBindings reads.
 */
package app.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import cloud.talrolor.sstream.tv.R;

public final class FilterSortBinding extends FilterSortBindingBase {

    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is left for the
     * root layout.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, and invalidateAll in the constructor resets it to 0x1; every read
     * and write happens under this binding's monitor.
     */
    public long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radioGroup, 1);
        sViewsWithIds.put(R.id.buttonSortRecently, 2);
        sViewsWithIds.put(R.id.buttonSortAsc, 3);
        sViewsWithIds.put(R.id.buttonSortDesc, 4);
        sViewsWithIds.put(R.id.swIncludeMovie, 5);
        sViewsWithIds.put(R.id.swIncludeShow, 6);
        sViewsWithIds.put(R.id.swIncludeEpisode, 7);
        sViewsWithIds.put(R.id.buttonReset, 8);
    }

    public FilterSortBinding(final DataBindingComponent bindingComponent, final View root) {
        // Nine slots: the root plus the eight ids in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private FilterSortBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the table above, so bindings[8] is the reset button, bindings[3] the
        // ascending button and bindings[5] to bindings[7] the movie, show and episode switches.
        super(bindingComponent, root, (AppCompatButton) bindings[8], (RadioButton) bindings[3], (RadioGroup) bindings[1], (Switch) bindings[7], (Switch) bindings[5], (Switch) bindings[6]);
        // the base binding keeps no field for these buttons; the casts still check their types
        RadioButton buttonSortDesc = (RadioButton) bindings[4];
        RadioButton buttonSortRecently = (RadioButton) bindings[2];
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
        // Returns true for any id and keeps nothing.
        boolean variableSet = true;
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
        return false;
    }
}
