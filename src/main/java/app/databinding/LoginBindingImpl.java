/*
 * Binds the login layout. The public constructor maps the root and four id-tagged views into a
 * five-slot array. The private constructor hands the four views to LoginBinding in its parameter
 * order and registers itself on the root. One variable, an AuthConfig under id 3, is accepted;
 * executeBindings writes nothing to the views and only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import auth.AuthConfig;

import cloud.talrolor.sstream.tv.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class LoginBindingImpl extends LoginBinding
{
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static
    {
        sViewsWithIds.put(R.id.intro, 1);
        sViewsWithIds.put(R.id.pinCode, 2);
        sViewsWithIds.put(R.id.buttonLogin, 3);
        sViewsWithIds.put(R.id.loading_job, 4);
    }

    public long dirtyFlags = -1;

    public LoginBindingImpl(@Nullable DataBindingComponent bindingComponent,
                            @NonNull View view)
    {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    private LoginBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        // Arguments follow LoginBinding's parameter order, not slot order: slot 3 (buttonLogin)
        // goes first, then slots 1, 4 and 2.
        super(bindingComponent, view, (MaterialButton) bindings[3], (MaterialTextView) bindings[1], (ContentLoadingProgressBar) bindings[4], (MaterialTextView) bindings[2]);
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
            // Uses the value 2 here; executeBindings clears all bits, so the value only matters to
            // hasPendingBindings, which reports any nonzero flag.
            dirtyFlags = 2L;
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
        boolean variableSet = true;
        // Returns true only for id 3, after a cast that throws ClassCastException for a
        // non-AuthConfig value; any other id returns false.
        if (3 == variableId)
        {
            AuthConfig config = (AuthConfig) object;
        }
        else
            variableSet = false;
        return variableSet;
    }
}
