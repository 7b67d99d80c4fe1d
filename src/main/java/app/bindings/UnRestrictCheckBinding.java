/*
 * Declares an unrestrict-check card's filename, size and number text views, fixed at construction,
 * and the check object field that a subclass's setter assigns before scheduling a rebind; no
 * observable fields are tracked.
 */
package app.bindings;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.domain.network.api.belrenix.model.UnRestrictCheckObject;
import com.google.android.material.textview.MaterialTextView;

public abstract class UnRestrictCheckBinding extends ViewDataBinding {

    public UnRestrictCheckObject unRestrictCheck;

    public final MaterialTextView filenameView;
    public final MaterialTextView sizeView;
    public final MaterialTextView numberView;

    public UnRestrictCheckBinding(Object obj, View root, MaterialTextView filenameView, MaterialTextView sizeView, MaterialTextView numberView) {
        super(obj, root, 0);
        this.filenameView = filenameView;
        this.sizeView = sizeView;
        this.numberView = numberView;
    }

    public abstract void setUnRestrictCheck(UnRestrictCheckObject item);
}
