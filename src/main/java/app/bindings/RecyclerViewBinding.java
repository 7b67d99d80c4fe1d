/*
 * Holds a layout's single recycler view, fixed at construction, with no bound variable and no
 * tracked observable fields.
 */
package app.bindings;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public RecyclerViewBinding(Object obj, View root, RecyclerView recyclerView) {
        super(obj, root, 0);
        this.recyclerView = recyclerView;
    }
}
