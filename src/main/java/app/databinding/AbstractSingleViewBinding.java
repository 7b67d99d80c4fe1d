package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base class for a layout binding that exposes a single view.
 */
public abstract class AbstractSingleViewBinding extends ViewDataBinding {

    public final View contentView;



    /**
     * Exposes one view as contentView. The 0 passed on means no observable fields are tracked.
     */
    public AbstractSingleViewBinding(Object _bindingComponent, View _root, View contentView) {
        super(_bindingComponent, _root, 0);
        this.contentView = contentView;
    }
}
