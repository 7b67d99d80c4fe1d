/*
 * Concrete binding for fragment_ad_testing. The constructor walks the inflated tree once through
 * mapBindings, places each view that has an id into an array slot given by sViewsWithIds, and
 * passes those slots to the parent constructor. The layout has no variables and no observed
 * fields, so mDirtyFlags only records whether a rebind is pending. invalidateAll sets the flag and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.dorroro.ads.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorroro.ads.R;

public class AdTestingBindingImpl extends AdTestingBinding {

    /**
     * The layout includes no other layouts, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so ids take 1
        // to 7 and mapBindings is asked for 8 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.showInterstitial, 1);
        sViewsWithIds.put(R.id.showBanner, 2);
        sViewsWithIds.put(R.id.showNative, 3);
        sViewsWithIds.put(R.id.showHouseAdDialog, 4);
        sViewsWithIds.put(R.id.addView, 5);
        sViewsWithIds.put(R.id.loadConfig, 6);
        sViewsWithIds.put(R.id.textView, 7);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public AdTestingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // For example, the view with id showBanner lands in bindings[2], which the private
        // constructor passes as the showBanner argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AdTestingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // Slot 0 holds the root NestedScrollView; clearing its tag removes the layout marker
        // string, and setRootTag then links this binding to the root.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag bit; requestRebind schedules executeBindings to run.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind was requested and has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, since the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (local field count 0), so no change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so clearing the flags is all the work, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
