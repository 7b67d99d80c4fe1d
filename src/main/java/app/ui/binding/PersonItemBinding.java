/*
 * Abstract binding holder for a person list item: an avatar image view, a name text view, and the
 * PersonEntity that implementations bind into them through setPerson.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.core.extensions.AspectLockedImageView;
import com.domain.persistence.entities.PersonEntity;
import com.google.android.material.textview.MaterialTextView;

public abstract class PersonItemBinding extends ViewDataBinding {
    public final AspectLockedImageView avatarView;
    public final MaterialTextView nameView;
    /**
     * Written by setPerson; assigning it directly sets no dirty bit and causes no rebind.
     */
    public PersonEntity person;

    public PersonItemBinding(Object obj, View view, AspectLockedImageView aspectLockedImageView, MaterialTextView materialTextView) {
        super(obj, view, 0);
        this.avatarView = aspectLockedImageView;
        this.nameView = materialTextView;
    }

    public abstract void setPerson(PersonEntity personEntity);
}
