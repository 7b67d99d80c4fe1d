/*
 * Fills a show card from a ShowEntity. setShow stores the entity and sets a dirty bit, and
 * executeBindings later copies the poster, release and title out of the entity's general info into
 * the views. Two flag bits drive this: 0x1 for a new show and 0x2 for a full invalidation. Both
 * are read and cleared under the binding's lock before any view is touched.
 */
package app.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;

import cloud.talrolor.sstream.tv.R;

import com.core.extensions.AspectLockedImageView;
import com.core.extensions.ImageExtensionsKt;
import com.domain.persistence.entities.ShowEntity;
import com.domain.persistence.entities.embeded.GeneralInfo;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import adapters.BindingAdapters;

public final class ShowCardBindingImpl extends ShowCardBinding {

    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the unbound footer and progress views are found by id; slots 1 to 3 are the
        // expression-bound views, which mapBindings finds by their binding tags.
        sViewsWithIds.put(R.id.layoutFooter, 4);
        sViewsWithIds.put(R.id.progress, 5);
    }

    public ShowCardBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ShowCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root

            , (AspectLockedImageView) bindings[1]

            , (LinearLayoutCompat) bindings[4]

            , (MaterialTextView) bindings[3]

            , (MaterialTextView) bindings[2]
        );
        // the base binding keeps no field for the progress bar; the cast still checks its type
        LinearProgressIndicator progress = (LinearProgressIndicator) bindings[5];
        // Clearing the tags of the bound views removes the markers mapBindings used to find them.
        this.poster.setTag(null);
        ((MaterialCardView) bindings[0]).setTag(null);
        this.release.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone marks a full invalidation, and the 0x3 mask in executeBindings
                // still catches it. So the first pass can run with show still null.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 4 is the show variable; a value that is not a ShowEntity fails the cast.
        if (4 == variableId) {
            setShow((ShowEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShow(ShowEntity Show) {
        this.show = Show;
        synchronized(this) {
            // The OR keeps a pending 0x2 from invalidateAll, so after construction and one setShow
            // the flags read 0x3.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are snapshotted and cleared under the lock, and the binding happens
            // outside it. A setShow arriving mid-bind therefore sets a fresh bit and requests
            // another pass instead of being lost.
            this.dirtyFlags = 0;
        }
        String showGeneralPoster = null;
        String showGeneralRelease = null;
        String showGeneralTitle = null;
        ShowEntity show = this.show;
        GeneralInfo showGeneral = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (show != null) {
                    // read show.general
                    showGeneral = show.getGeneral();
                }


                // A null show or null general info leaves all three strings null, and those nulls
                // are still passed to the views below.
                if (showGeneral != null) {
                    // read show.general.poster
                    showGeneralPoster = showGeneral.getPoster();
                    // read show.general.release
                    showGeneralRelease = showGeneral.getRelease();
                    // read show.general.title
                    showGeneralTitle = showGeneral.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageExtensionsKt.loadImage(this.poster, showGeneralPoster, null);
            BindingAdapters.setText(this.release, showGeneralRelease);
            BindingAdapters.setText(this.title, showGeneralTitle);
        }
    }
}
