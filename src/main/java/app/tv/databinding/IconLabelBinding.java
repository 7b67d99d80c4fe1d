/*
 * Declares the views of an icon-and-label row and the SortData item it shows. A subclass supplies
 * setItem, and the 0 passed to the base constructor means no observable fields are tracked.
 */
package app.tv.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import ui.sort.SortData;

public abstract class IconLabelBinding extends ViewDataBinding {
    public SortData item;
    public final ImageView icon;
    public final MaterialTextView label;

    public abstract void setItem(SortData item);

    public IconLabelBinding(Object _bindingComponent, View _root
        , ImageView icon
        , MaterialTextView label
    ) {
        super(_bindingComponent, _root, 0);
        this.icon = icon;
        this.label = label;
    }

}
