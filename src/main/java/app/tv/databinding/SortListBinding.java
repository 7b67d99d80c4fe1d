/*
 * Declares the sort panel's views (an ascending radio button, its radio group and a list) with no
 * data variables. Passing 0 to the base constructor means no observable fields are tracked.
 */
package app.tv.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SortListBinding extends ViewDataBinding {
    public final RadioButton sortAscButton;
    public final RadioGroup sortGroup;
    public final RecyclerView recyclerView;

    public SortListBinding(Object _bindingComponent, View _root
        , RadioButton sortAscButton
        , RadioGroup sortGroup
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, 0);
        this.sortAscButton = sortAscButton;
        this.sortGroup = sortGroup;
        this.recyclerView = recyclerView;
    }

}
