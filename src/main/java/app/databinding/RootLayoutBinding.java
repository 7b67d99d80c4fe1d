package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the bindings that expose no view but the root; subclasses map their own views.
 */
public abstract class RootLayoutBinding extends ViewDataBinding {
    public RootLayoutBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
