/*
 * Abstract binding base that passes zero observed fields to ViewDataBinding and declares no views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBinding extends ViewDataBinding
{
    public BaseBinding(Object bindingComponent, View view)
    {
        super(bindingComponent, view, 0);
    }
}
