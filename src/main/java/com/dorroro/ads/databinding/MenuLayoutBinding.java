/*
 * Data binding for the side menu layout, which maps its root and four views by id into fields when
 * constructed. The layout declares no variables and no observed fields, so a binding pass only
 * clears the pending flag. The lock-guarded dirtyFlags are the only state the rebind methods
 * share.
 */
package com.dorroro.ads.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import cloud.talrolor.sstream.tv.R;

/**
 * Side menu host: the back and menu buttons, the sub menu title and the container of the sub menus.
 */
public final class MenuLayoutBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; each mapped view takes the next slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_back, 1);
        sViewsWithIds.put(R.id.button_menu, 2);
        sViewsWithIds.put(R.id.sub_menu_layout, 3);
        sViewsWithIds.put(R.id.title, 4);
    }

    @NonNull
    public final ImageButton buttonBack;

    @NonNull
    public final ImageButton buttonMenu;

    @NonNull
    public final FrameLayout subMenuLayout;

    @NonNull
    public final TextView title;

    /**
     * Starts with every bit set, meaning a pass is pending. invalidateAll sets it to 1 and
     * executeBindings clears it to 0.
     */
    public long dirtyFlags = -1L;

    public MenuLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root for 5 slots, the root plus the four ids, and returns them in
        // an array whose indexes match the slot numbers.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private MenuLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.buttonBack = (ImageButton) bindings[1];
        this.buttonMenu = (ImageButton) bindings[2];
        this.subMenuLayout = (FrameLayout) bindings[3];
        this.title = (TextView) bindings[4];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // invalidateAll, hasPendingBindings and executeBindings all read or write dirtyFlags under
        // this instance's lock.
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
        // The layout has no variables, so every variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate; a pass only marks the binding clean.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
