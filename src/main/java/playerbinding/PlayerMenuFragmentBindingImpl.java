/*
 * Data binding for the player picker: mapBindings walks the root ConstraintLayout into a four-slot
 * array, and the constructor hands slots 1 to 3 to PlayerMenuFragmentBinding as the install text,
 * the menu list and the player info panel. There are no variables or observed fields, so a rebind
 * only clears dirtyFlags.
 */
package playerbinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import databinding.PlayerMenuFragmentBinding;
import cloud.talrolor.sstream.tv.R;

/**
 * Player picker layout.
 */
public final class PlayerMenuFragmentBindingImpl extends PlayerMenuFragmentBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; each mapped view takes the next slot.
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 must match the casts in the private constructor; swapping them would throw
        // ClassCastException there.
        sViewsWithIds.put(R.id.install_info, 1);
        sViewsWithIds.put(R.id.menu_list, 2);
        sViewsWithIds.put(R.id.player_info, 3);
    }

    public long dirtyFlags = -1L;

    public PlayerMenuFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus the three ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private PlayerMenuFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is install_info as a TextView, [2] menu_list as a RecyclerView and [3]
        // player_info as a LinearLayout.
        super(bindingComponent, root, (TextView) bindings[1], (RecyclerView) bindings[2], (LinearLayout) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pending rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings clears the flag.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to bind; clearing the flag ends the pending rebind.
            dirtyFlags = 0L;
        }
    }
}
