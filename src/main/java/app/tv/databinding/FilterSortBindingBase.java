package app.tv.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

/**
 * My-list filter menu. The fields keep the short names the menu fragment reads: a is the reset
 * button, b the ascending sort button, c the sort group, d/e/f the episode, movie and show
 * switches.
 */
public abstract class FilterSortBindingBase extends ViewDataBinding {
    @NonNull public final AppCompatButton a;
    @NonNull public final RadioButton b;
    @NonNull public final RadioGroup c;
    @NonNull public final Switch d;
    @NonNull public final Switch e;
    @NonNull public final Switch f;

    public FilterSortBindingBase(Object bindingComponent, View root, AppCompatButton buttonReset,
            RadioButton buttonSortAsc, RadioGroup radioGroup, Switch swIncludeEpisode,
            Switch swIncludeMovie, Switch swIncludeShow) {
        super(bindingComponent, root, 0);
        this.a = buttonReset;
        this.b = buttonSortAsc;
        this.c = radioGroup;
        this.d = swIncludeEpisode;
        this.e = swIncludeMovie;
        this.f = swIncludeShow;
    }
}
