/*
 * Binds the auth layout that has two buttons and a progress bar. The public constructor has
 * mapBindings walk the root view and fill a five-slot array using the id-to-slot table, and the
 * private constructor hands typed views from that array to the base class. The dirty-flag methods
 * track only whether a rebind is pending; executeBindings copies no values into views and just
 * clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import cloud.talrolor.sstream.tv.R;

/**
 * Binding implementation for the layout with web view and device code auth buttons.
 */
public final class AuthLoadingBinding extends AbstractAuthLoadingBinding  {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is reserved for the root, so the
     * largest slot, 4, makes the array length 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_auth_method, 1);
        sViewsWithIds.put(R.id.btn_auth_webview, 2);
        sViewsWithIds.put(R.id.btn_auth_device_code, 3);
        sViewsWithIds.put(R.id.loading_job, 4);
    }

    public AuthLoadingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private AuthLoadingBinding(DataBindingComponent bindingComponent,  View root, Object[] bindings) {
        // The first button is slot 3 (btn_auth_device_code), the second is slot 2
        // (btn_auth_webview), and the progress bar is slot 4 (loading_job).
        super(bindingComponent, root
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[4]
        );
        android.widget.LinearLayout layoutAuthMethod = (android.widget.LinearLayout) bindings[1];
        androidx.constraintlayout.widget.ConstraintLayout root_ = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        root_.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // variable id 3 is only type-checked, its value is not kept
        if (3 == variableId) {
            // A non-null value of another type throws ClassCastException here; id 3 makes the
            // method return true and any other id makes it return false.
            auth.AuthConfig authConfig = (auth.AuthConfig) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): authConfig
        flag 1 (0x2L): null
    flag mapping end*/
}
