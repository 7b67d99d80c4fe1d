/*
 * Abstract data-binding holder for the person detail screen. It keeps the views that show a
 * person's biography, birthday, avatar, department, birthplace, known-for text, credits list and
 * loading state, plus the Credit and Person values bound into them. Implementations provide
 * setCredit and setPerson, which store a value and schedule a rebind.
 */
package app.ui.binding;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.core.extensions.AspectLockedImageView;
import com.core.ui.ExpandableTextView;
import com.google.android.material.textview.MaterialTextView;
import com.uwetrottmann.tmdb2.entities.Credit;
import com.uwetrottmann.tmdb2.entities.Person;

public abstract class PersonDetailBinding extends ViewDataBinding {
    public final ExpandableTextView biographyView;
    public final MaterialTextView birthdayView;
    public final AspectLockedImageView avatarView;
    public final RecyclerView creditsList;
    public final MaterialTextView departmentView;
    public final MaterialTextView placeOfBirthView;
    public final MaterialTextView knownForView;
    public final ContentLoadingProgressBar loadingBar;
    /**
     * Public and written by the implementations' setters; assigning credit or person directly sets
     * no dirty bit and requests no rebind, so the views keep their old text.
     */
    public Credit credit;
    public Person person;

    /**
     * Parameter order differs from field order: biography, birthday, avatar, known-for,
     * department, loading bar, place of birth, then credits list. Implementations must pass their
     * casts in exactly this order.
     */
    public PersonDetailBinding(Object obj, View view,
                               ExpandableTextView expandableTextView, MaterialTextView materialTextView4, AspectLockedImageView aspectLockedImageView, MaterialTextView materialTextView,
                               MaterialTextView materialTextView2, ContentLoadingProgressBar contentLoadingProgressBar, MaterialTextView materialTextView3,
                               RecyclerView recyclerView) {
        // The 0 declares no observable local fields, so onFieldChange never has a field of its own
        // to react to.
        super(obj, view, 0);

        this.biographyView = expandableTextView;

        this.birthdayView = materialTextView4;

        this.avatarView = aspectLockedImageView;

        this.knownForView = materialTextView;

        this.departmentView = materialTextView2;

        this.loadingBar = contentLoadingProgressBar;

        this.placeOfBirthView = materialTextView3;

        this.creditsList = recyclerView;
    }

    public abstract void setCredit(Credit credit);

    public abstract void setPerson(Person person);
}
