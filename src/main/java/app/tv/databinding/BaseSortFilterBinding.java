/*
 * Holds the views of a sort and filter panel: the sort row and its description, the include-adult
 * switch, and the year and vote-average rows with their value texts. It declares no bound
 * variables, so it only exposes these views, which SortFilterBinding supplies from the array that
 * mapBindings fills.
 */
package app.tv.databinding;

import android.view.View;
import android.widget.Switch;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class BaseSortFilterBinding extends ViewDataBinding {

    public final LinearLayoutCompat layoutSelectYear;

    public final LinearLayoutCompat layoutVoteAverage;

    public final LinearLayoutCompat sortLayout;

    public final Switch switchIncludeAdult;

    public final MaterialTextView textSortDesc;

    public final MaterialTextView textVoteAverageValue;

    public final MaterialTextView textYearValue;

    public BaseSortFilterBinding(Object root, View rootView,
                                 LinearLayoutCompat layoutSelectYear,
                                 LinearLayoutCompat layoutVoteAverage, LinearLayoutCompat sortLayout,
                                 Switch switchIncludeAdult,
                                 MaterialTextView textSortDesc, MaterialTextView textVoteAverageValue,
                                 MaterialTextView textYearValue) {
        // A local field count of 0 means this binding tracks no observable fields, which is why
        // subclasses return false from onFieldChange.
        super(root, rootView, 0);
        this.layoutSelectYear = layoutSelectYear;
        this.layoutVoteAverage = layoutVoteAverage;
        this.sortLayout = sortLayout;
        this.switchIncludeAdult = switchIncludeAdult;
        this.textSortDesc = textSortDesc;
        this.textVoteAverageValue = textVoteAverageValue;
        this.textYearValue = textYearValue;
    }
}
