/*
 * Binds a title card layout. It finds the title text by id, passes it to TitleBindingBase and
 * keeps a dirty flag. No variable reaches a view: setVariable type-checks a StreamEntity under id
 * 3 and drops it, executeBindings only clears the flags, and updateViews does nothing. Callers
 * therefore set the title through the base field.
 */
package app.ui.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import cloud.talrolor.sstream.tv.R;

import com.domain.persistence.entities.StreamEntity;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class TitleBinding extends TitleBindingBase  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 holds the title text and slot 0 the root card, which is why mapBindings is given
        // two slots.
        sViewsWithIds.put(R.id.txt_title, 1);
    }

    public TitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private TitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (MaterialTextView) bindings[1]
        );
        ((MaterialCardView) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Satisfies the abstract method in the base class and does nothing.
     */
    @Override
    public final void updateViews() {}

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // A non-null value of another type throws ClassCastException. Any other id returns false.
        if (3 == variableId) {
            // the value is only type-checked, not stored
            StreamEntity streamItem = (StreamEntity) variable;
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
        // No views depend on variables, so the pass only clears the pending bits.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
