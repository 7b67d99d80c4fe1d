/*
 * Binds the extension screen's ConstraintLayout root and its two RecyclerViews, which it exposes
 * as fields. It has no variables or observed fields, so the dirty-flag cycle only tracks whether a
 * rebind was requested. invalidateAll sets the flag, executeBindings clears it and
 * hasPendingBindings reports it.
 */
package extensionbinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import cloud.talrolor.sstream.tv.R;

/**
 * Extension screen: the selected and the available providers.
 */
public final class ExtensionFragmentBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; each mapped view takes the next slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.selected_list, 1);
        sViewsWithIds.put(R.id.unselected_list, 2);
    }

    @NonNull
    public final RecyclerView selectedList;

    @NonNull
    public final RecyclerView unselectedList;

    /**
     * Starts with all bits set; the constructor's invalidateAll brings it to 1.
     */
    public long dirtyFlags = -1L;

    public ExtensionFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 3-slot array: the root at 0, selected_list at 1
        // and unselected_list at 2, as sViewsWithIds assigns.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ExtensionFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.selectedList = (RecyclerView) bindings[1];
        this.unselectedList = (RecyclerView) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding so that the binding can be found again from the view.
        setRootTag(root);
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
            return dirtyFlags != 0L;
        }
    }

    /**
     * No variables are declared, so every id is refused.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
    }
}
