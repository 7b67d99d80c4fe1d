/*
 * Binds a two-line text layout. setVariable accepts a ViewModel under id 3 and marks bit 0x1, and
 * invalidateAll marks bit 0x2. On either bit, executeBindings sets both text views to null, so no
 * values flow from the model into the views.
 */
package app.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.textview.MaterialTextView;

import adapters.BindingAdapters;
import androidx.lifecycle.ViewModel;

public final class TwoTextBindingImpl extends TwoTextBinding {

    public long dirtyFlags = -1;

    public TwoTextBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // No views are mapped by id, so all three slots come from the layout's binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private TwoTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes textFirst and slot 1 becomes textSecond.
        super(bindingComponent, root

            , (MaterialTextView) bindings[2]

            , (MaterialTextView) bindings[1]
        );
        this.textFirst.setTag(null);
        this.textSecond.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (3 == variableId) {
            // the model is type-checked but not kept; only a rebind is requested
            ViewModel model = (ViewModel) variable;
            synchronized(this) {
                // The OR keeps a pending 0x2 bit, so both bits together read 0x3.
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock before binding means a change made during the pass triggers
            // another pass.
            this.dirtyFlags = 0;
        }
        // The 0x3 mask runs this on a model change or a full invalidation alike.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setText(this.textFirst, null);
            BindingAdapters.setText(this.textSecond, null);
        }
    }
}
