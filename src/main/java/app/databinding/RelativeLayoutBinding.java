/*
 * Abstract binding base for a RelativeLayout root, declaring no views and zero observed fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RelativeLayoutBinding extends ViewDataBinding
{
    public RelativeLayoutBinding(Object bindingComponent, View view)
    {
        super(bindingComponent, view, 0);
    }
}
