/*
 * Abstract binding for a source-item row that exposes its title and source-number texts as final
 * fields, plus getters that present them as title and status views; getStatusText returns the
 * sourceNumber view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SourceItemBinding extends ViewDataBinding
{
    @NonNull public final TextView sourceNumber;
    @NonNull public final TextView title;

    public SourceItemBinding(Object bindingComponent, View view, TextView sourceNumber,
                             TextView title)
    {
        super(bindingComponent, view, 0);

        this.sourceNumber = sourceNumber;
        this.title = title;
    }

    // The stream screen reads these views as its title and status line.
    public TextView getTitleText() { return title; }
    public TextView getStatusText() { return sourceNumber; }
}
