/*
 * Fills the person detail views from a Credit and a Person, driven by a mask of pending changes.
 * setCredit and setPerson store their value, set their own bit, announce the property and request
 * a rebind. invalidateAll marks everything dirty. executeBindings later takes and clears the mask
 * under the object lock and rewrites only the views tied to the set bits, showing a missing Person
 * or Credit as empty text.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BindingAdapters;

import cloud.talrolor.sstream.tv.R;

import com.core.extensions.AspectLockedImageView;
import com.core.extensions.ImageExtensionsKt;
import com.core.ui.ExpandableTextView;
import com.google.android.material.textview.MaterialTextView;
import com.uwetrottmann.tmdb2.entities.BasePerson;
import com.uwetrottmann.tmdb2.entities.Credit;
import com.uwetrottmann.tmdb2.entities.Person;

public final class PersonDetailBindingImpl extends PersonDetailBinding {
    /**
     * Bit 0 means credit changed, bit 1 means person changed, bit 2 means rebind everything; the
     * setters, executeBindings, hasPendingBindings and invalidateAll touch it under synchronized
     * (this).
     */
    public long mDirtyFlags;

    /**
     * Assigns layout view IDs to slots 5 to 16 of the array built by mapBindings; slots 0 to 4 are
     * filled by mapBindings without this map.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.constraintLayout, 5);
        sViewsWithIds.put(R.id.loading_job, 6);
        sViewsWithIds.put(R.id.knownfor_title, 7);
        sViewsWithIds.put(R.id.knowncredits_title, 8);
        sViewsWithIds.put(R.id.knowncredits, 9);
        sViewsWithIds.put(R.id.birthday_title, 10);
        sViewsWithIds.put(R.id.birthday, 11);
        sViewsWithIds.put(R.id.place_of_bith_title, 12);
        sViewsWithIds.put(R.id.biography_title, 13);
        sViewsWithIds.put(R.id.castDescription, 14);
        sViewsWithIds.put(R.id.recommendation_title, 15);
        sViewsWithIds.put(R.id.rv_casting_film, 16);
    }

    public PersonDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private PersonDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 9 (knowncredits) becomes knownForView, slot 11 birthdayView, slot 6 loadingBar and
        // slot 16 creditsList, matching the parent's parameter order.
        super(bindingComponent, root, (ExpandableTextView) bindings[4], (MaterialTextView) bindings[11], (AspectLockedImageView) bindings[1],
                (MaterialTextView) bindings[9], (MaterialTextView) bindings[2], (ContentLoadingProgressBar) bindings[6], (MaterialTextView) bindings[3], (RecyclerView) bindings[16]);
        MaterialTextView biographyTitle = (MaterialTextView) bindings[13];
        MaterialTextView birthdayTitle = (MaterialTextView) bindings[10];
        MaterialTextView castDescription = (MaterialTextView) bindings[14];
        LinearLayoutCompat constraintLayout = (LinearLayoutCompat) bindings[5];
        MaterialTextView knownCreditsTitle = (MaterialTextView) bindings[8];
        MaterialTextView knownForTitle = (MaterialTextView) bindings[7];
        MaterialTextView placeOfBirthTitle = (MaterialTextView) bindings[12];
        MaterialTextView recommendationTitle = (MaterialTextView) bindings[15];
        // All bits are set first; invalidateAll at the end of the constructor replaces the mask
        // with 4, so the first executeBindings sees the rebind-everything bit.
        this.mDirtyFlags = -1;
        // Clears the tags that mapBindings used to find these views; setRootTag then attaches this
        // binding to the root view.
        this.biographyView.setTag(null);
        this.avatarView.setTag(null);
        this.departmentView.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.placeOfBirthView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setCredit(Credit model) {
        this.credit = model;
        synchronized (this) {
            // Bit 0 alone makes the credit mask (5) nonzero and leaves the person mask (6) at
            // zero, so only the avatar and department are rewritten.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void setPerson(Person model) {
        this.person = model;
        synchronized (this) {
            this.mDirtyFlags |= 1 << 1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        Credit credit;
        Person person;
        String departmentValue = null;
        String profilePath = null;
        boolean hasCredit = false;
        synchronized (this) {
            // Reading and zeroing the mask in one locked step means a setter running during
            // binding sets fresh bits and requests another pass, so its change is not lost.
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        credit = this.credit;
        person = this.person;
        long creditFlag = flags & 5L;
        if (creditFlag != 0) {
            if (credit != null) {
                hasCredit = true;
            }
            if (creditFlag != 0) {
                // Bit 8 marks that the department field is to be read, bit 7 that the empty
                // fallback applies; only bit 8 is tested below.
                flags |= hasCredit ? 1 << 8 : 1 << 7;
            }
            if (credit != null) {
                // profilePath stays null when there is no credit or the credit has no person, and
                // that null is passed straight to loadImage.
                BasePerson creditPerson = credit.person;
                if (creditPerson != null) {
                    profilePath = creditPerson.profile_path;
                }
            }
        }

        long personFlag = flags & 6L;
        boolean isPersonValid = false;
        if (personFlag != 0) {
            isPersonValid = person != null;
            if (personFlag != 0) {
                // A non-null person adds bits 4 and 6, which gate reading place_of_birth and
                // biography; a null person adds bits 3 and 5, which nothing below tests.
                flags |= isPersonValid ? 1 << 4 | 1 << 6 : 1 << 3 | 1 << 5;
            }
        }

        String biography = null;
        if ((flags & 1 << 6) != 0) {
            if (person != null) {
                biography = person.biography;
            }
        }

        String placeOfBirth = null;
        if ((flags & 1 << 4) != 0) {
            if (person != null) {
                placeOfBirth = person.place_of_birth;
            }
        }

        if ((flags & 1 << 8) != 0) {
            if (credit != null) {
                departmentValue = credit.department;
            }
        }

        long personMask = flags & 6L;
        if (personMask != 0) {
            // Example: setPerson(null) leaves flags at 2. The person mask is 2 and isPersonValid
            // is false, so biography and place of birth both become empty strings.
            if (!isPersonValid) {
                placeOfBirth = "";
                biography = "";
            }
        }

        String department = null;
        long creditMask = flags & 5L;
        if (creditMask != 0) {
            if (hasCredit) {
                department = departmentValue;
            } else {
                department = "";
            }
        }

        if (personMask != 0) {
            this.biographyView.setText(biography);
            BindingAdapters.setText(this.placeOfBirthView, placeOfBirth);
        }

        if (creditMask != 0) {
            ImageExtensionsKt.loadImage(this.avatarView, profilePath, "avatar");
            BindingAdapters.setText(this.departmentView, department);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0)
                return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L << 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean valueSet = true;
        // Ids 2 and 9 are the ids the setters announce. A value of the wrong type for either
        // throws ClassCastException, and any other id returns false.
        if (variableId == 2) {
            setCredit((Credit) variable);
        } else if (variableId == 9) {
            setPerson((Person) variable);
        } else {
            valueSet = false;
        }
        return valueSet;
    }
}
