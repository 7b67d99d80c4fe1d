/*
 * Keeps the root coordinator view of a binding in a public field typed Object, so subclasses such
 * as HomeBinding cast it back to CoordinatorLayout before they use it.
 */
package app.tv.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BaseCoordinatorBinding extends ViewDataBinding {

    public Object coordinator;

    /**
     * Leaves coordinator null; only the three-argument constructor fills it.
     */
    public BaseCoordinatorBinding(Object root, View rootView) {
        super(root, rootView, 0);
    }

    public BaseCoordinatorBinding(Object s, View root, CoordinatorLayout coordinator) {
        super(s, root, 0);

        this.coordinator = coordinator;
    }
}
