/*
 * Data binding for a row with one text view, exposed as itemLabel for the row's holder to fill.
 */
package label;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Search suggestion row: a single label.
 */
public abstract class ItemLabelBinding extends ViewDataBinding {
    @NonNull public final MaterialTextView itemLabel;

    /**
     * 0 is the count of observable local fields; this binding watches none.
     */
    public ItemLabelBinding(Object bindingComponent, View root, MaterialTextView itemLabel) {
        super(bindingComponent, root, 0);
        this.itemLabel = itemLabel;
    }
}
