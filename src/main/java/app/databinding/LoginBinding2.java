/*
 * Binds the login layout: mapBindings fills a four-slot array with the root, the key input, the
 * login button and a progress bar, and the base class keeps the button and the input. It accepts
 * an AuthConfig under variable id 3 without storing it, and executeBindings only clears the
 * pending flag, so no view content comes from binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import cloud.talrolor.sstream.tv.R;

/**
 * Binding implementation for the login layout.
 */
public final class LoginBinding2 extends AbstractLoginBinding  {

    /**
     * textKey maps to slot 1 and buttonLogin to slot 2; the constructor passes them to the base
     * class in button-then-input order.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.textKey, 1);
        sViewsWithIds.put(R.id.buttonLogin, 2);
        sViewsWithIds.put(R.id.loading_job, 3);
    }

    public LoginBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private LoginBinding2(DataBindingComponent bindingComponent,  View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.Button) bindings[2]
            , (android.widget.EditText) bindings[1]
        );
        // The progress bar in slot 3 is cast here but, unlike in the auth bindings, is not passed
        // to the base class.
        androidx.core.widget.ContentLoadingProgressBar loadingJob = (androidx.core.widget.ContentLoadingProgressBar) bindings[3];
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
        // Returns true only for id 3; a non-null value that is not an AuthConfig throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        // variable id 3 is only type-checked, its value is not kept
        if (3 == variableId) {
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
        // Setting the flags to zero makes hasPendingBindings return false until the next
        // invalidateAll.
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
