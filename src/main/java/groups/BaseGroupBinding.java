package groups;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Card with a single title, shared by the group and season rows. Each subclass casts the bound
 * item to its own type.
 */
public abstract class BaseGroupBinding extends ViewDataBinding {
    @NonNull public final MaterialTextView titleText;

    @Bindable @Nullable protected Object entity;

    @Bindable @Nullable protected Object data;

    public BaseGroupBinding(Object bindingComponent, View root, MaterialTextView titleText) {
        super(bindingComponent, root, 0);
        this.titleText = titleText;
    }
}
