/*
 * Binds a PersonEntity into a list item's avatar and name views. setPerson stores the entity, sets
 * bit 0, announces property 3 and requests a rebind; invalidateAll sets bit 1. executeBindings
 * takes and clears the mask under the lock and, if either bit was set, reloads the avatar and
 * rewrites the name.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;

import com.core.extensions.AspectLockedImageView;
import com.core.extensions.ImageExtensionsKt;
import com.domain.persistence.entities.PersonEntity;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class PersonItemBindingImpl extends PersonItemBinding {
    /**
     * Bit 0 means person changed, bit 1 means full rebind; both fall inside the mask 3 that
     * executeBindings tests.
     */
    public long mDirtyFlags;

    public PersonItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Three slots, all found by mapBindings without an ID map: 0 is the card root, 1 the
        // avatar, 2 the name.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private PersonItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (AspectLockedImageView) bindings[1], (MaterialTextView) bindings[2]);
        // Replaced with 2 by invalidateAll at the end of the constructor, so the first pass binds
        // both views.
        this.mDirtyFlags = -1;
        this.avatarView.setTag(null);
        ((MaterialCardView) bindings[0]).setTag(null);
        this.nameView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void setPerson(PersonEntity personEntity) {
        this.person = personEntity;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String avatarUrl = null;
        synchronized (this) {
            // Taking and zeroing the mask together keeps a concurrent setPerson from being lost;
            // its bit triggers another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PersonEntity person = this.person;
        long changed = dirtyFlags & 3;
        String name = null;


        // With a null person, avatarUrl and name stay null, and those nulls are still pushed to
        // the views below, clearing stale content.
        if (changed != 0 && person != null) {
            avatarUrl = person.getAvatar();
            name = person.getName();
        }

        if (changed != 0) {
            ImageExtensionsKt.loadImage(avatarView, avatarUrl, null);
            BindingAdapters.setText(nameView, name);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        // Only id 3, the id setPerson announces, is accepted; a value that is not a PersonEntity
        // throws ClassCastException.
        if (3 == variableId) {
            setPerson((PersonEntity) value);
        } else {
            handled = false;
        }
        return handled;
    }
}
