/*
 * Binds one season card. setVariable accepts a SeasonEntity under id 3, marks dirty bit 1 and
 * requests a rebind, and executeBindings then writes the entity's title-and-release-date text into
 * the single title view. Bit 2 is the full-rebind bit that invalidateAll sets, including during
 * construction.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.domain.persistence.entities.SeasonEntity;
import com.domain.persistence.entities.embeded.GeneralInfo;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import adapters.BindingAdapters;
import groups.BaseGroupBinding;

public final class SeasonItemBinding extends BaseGroupBinding {
    // Dirty bits: 1 = entity, 2 = full rebind
    public long mDirtyFlags = -1L;

    public SeasonItemBinding(final DataBindingComponent bindingComponent, final View root) {
        // Two slots are enough: slot 0 holds the card root and slot 1 the title text, so no id map
        // is passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private SeasonItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, (MaterialTextView) bindings[1]);
        ((MaterialCardView) bindings[0]).setTag((Object) null);
        ((MaterialTextView) this.titleText).setTag((Object) null);
        this.setRootTag(root);
        // This sets bit 2 and replaces the -1 initial flags, so the first pass binds the title.
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, so the caller knows this layout does not own that variable.
        if (3 == variableId) {
            this.entity = (SeasonEntity) variable;
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            this.notifyPropertyChanged(3);
            super.requestRebind();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so bits set by a concurrent setVariable
        // are kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final SeasonEntity entity = (SeasonEntity) this.entity;
        String entityGeneralTitleReleaseDate = null;
        GeneralInfo entityGeneral = null;
        // 0x3 covers both the entity bit and the full-rebind bit, so either one updates the text.
        // A null entity or a null general block binds null text, and the Context for
        // getTitleReleaseDate is taken from the root view.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            if (entity != null) {
                entityGeneral = entity.getGeneral();
            }
            if (entityGeneral != null) {
                entityGeneralTitleReleaseDate = entityGeneral.getTitleReleaseDate(this.getRoot().getContext());
            }
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            BindingAdapters.bindText((MaterialTextView) this.titleText, entityGeneralTitleReleaseDate);
        }
    }
}
