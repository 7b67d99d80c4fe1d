/*
 * Abstract binding for the stream row that holds the single text view passed in by a layout
 * implementation; it declares no bindable variables.
 */
package app.ui.bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;

/**
 * Stream row: one text line.
 */
public abstract class StreamItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView text;

    public StreamItemBinding(Object bindingComponent, View root, TextView text) {
        super(bindingComponent, root, 0);
        this.text = text;
    }
}
