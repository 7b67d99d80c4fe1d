/*
 * Binds a Credit and a Person into the person detail views through a bit mask of pending work.
 * Each setter stores its value, sets its bit, announces the property and asks for a rebind, while
 * invalidateAll marks every view dirty. executeBindings then snapshots and clears the mask under
 * the object lock and updates only the views whose bits were set. A null Person or Credit yields
 * empty text rather than stale values.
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

public final class PersonDetailBindingImplAlt extends PersonDetailBinding {
    /**
     * Bits: 0 for credit, 1 for person, 2 for a full rebind. The setters, executeBindings,
     * hasPendingBindings and invalidateAll read or write it under synchronized (this).
     */
    public long mDirtyFlags;

    /**
     * View IDs here land in slots 5 to 16; slots 0 to 4 are resolved by mapBindings without this
     * map.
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

    public PersonDetailBindingImplAlt(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private PersonDetailBindingImplAlt(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must follow the parent's parameter order: slot 4 is biography, 11 birthday, 1
        // avatar, 9 known-for, 2 department, 6 loading bar, 3 place of birth and 16 credits list.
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
        // Overwritten with 4 by invalidateAll at the end of the constructor, so the first pass
        // rebinds every view.
        this.mDirtyFlags = -1;
        // Clears the binding tags left for mapBindings; the root is then tagged with this binding
        // by setRootTag.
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
            // Setting only bit 0 gives a nonzero credit mask (flags & 5) and a zero person mask
            // (flags & 6), so just the avatar and department views change.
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
            // The snapshot is taken and zeroed atomically, so bits set by a setter during this
            // pass survive for the next rebind it requests.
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
                // Bit 8 enables reading credit.department; bit 7, chosen when credit is null, is
                // never tested later.
                flags |= hasCredit ? 1 << 8 : 1 << 7;
            }
            if (credit != null) {
                // With no credit, or a credit without a person, profilePath remains null and
                // loadImage receives null.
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
                // Bits 4 and 6 gate reading place_of_birth and biography for a non-null person;
                // bits 3 and 5 are set for a null person but not tested later.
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

        // The bits added above are all above bit 2, so this equals the earlier person mask.
        long personMask = flags & 6L;
        if (personMask != 0) {
            if (!isPersonValid) {
                placeOfBirth = "";
                biography = "";
            }
        }

        String department = null;
        long creditMask = flags & 5L;
        // Example: setCredit(null) gives flags 1. The credit mask is 1 and hasCredit is false, so
        // department becomes an empty string and loadImage gets a null path.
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
        // Routes id 2 to setCredit and id 9 to setPerson; a mistyped value throws
        // ClassCastException and any other id returns false.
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
