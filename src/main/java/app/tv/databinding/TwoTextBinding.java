/*
 * Declares a binding with two text views and nothing else; the 0 passed to the base constructor
 * means it observes no fields.
 */
package app.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class TwoTextBinding extends ViewDataBinding {
    public final MaterialTextView textFirst;
    public final MaterialTextView textSecond;

    public TwoTextBinding(Object _bindingComponent, View _root
        , MaterialTextView textFirst
        , MaterialTextView textSecond
    ) {
        super(_bindingComponent, _root, 0);
        this.textFirst = textFirst;
        this.textSecond = textSecond;
    }

}
