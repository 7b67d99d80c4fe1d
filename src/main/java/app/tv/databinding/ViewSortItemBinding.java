/*
 * Binding for the sort option row: it maps the root, the label and the icon, hands icon and label
 * to IconLabelBinding, then queues a pass. setItem stores the SortData and flags a rebind; each
 * pass writes the item's name into the label and leaves the icon as it is.
 */
package app.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import cloud.talrolor.sstream.tv.R;
import ui.sort.SortData;

/**
 * Sort option row, the IconLabelBinding that SortAdapter inflates: the option's name in the label
 * (slot 1, tagged), the icon marking the chosen option (slot 2).
 */
public final class ViewSortItemBinding extends IconLabelBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; each mapped view takes the next slot.
        sViewsWithIds = new SparseIntArray();
        // Only the icon is found by id; the label is reached through its binding tag.
        sViewsWithIds.put(R.id.icon, 2);
    }

    public long dirtyFlags = -1L;

    public ViewSortItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the label at 1 and the icon at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ViewSortItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the icon first, so the array slots are passed as 2 then 1.
        super(bindingComponent, root, (ImageView) bindings[2], (MaterialTextView) bindings[1]);
        ((FrameLayout) bindings[0]).setTag(null);
        label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(SortData item) {
        this.item = item;
        synchronized (this) {
            // ORs in bit 1 instead of assigning, so bits still pending, such as the -1 left before
            // the first pass, stay set.
            dirtyFlags |= 1L;
        }
        requestRebind();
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
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No id is accepted here, so setItem is the only way to give the row its item.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // A null item clears the label instead of failing; for example setItem(null) followed by a
        // pass leaves the row with no text.
        label.setText(item == null ? null : item.getName());
    }
}
