/*
 * Abstract binding holding up to two view references, a content view and a tab-container
 * FrameLayout, with zero observed fields; the field a constructor does not fill stays null.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class CategoriesBinding extends ViewDataBinding
{
    // Each constructor fills only its own view field.
    public View contentView;
    public FrameLayout categoriesTabContainer;

    public CategoriesBinding(Object bindingComponent, View view, View contentView)
    {
        super(bindingComponent, view, 0);

        this.contentView = contentView;
    }

    public CategoriesBinding(Object bindingComponent, View view, FrameLayout categoriesTabContainer)
    {
        super(bindingComponent, view, 0);

        this.categoriesTabContainer = categoriesTabContainer;
    }
}
