/*
 * Binds the banner layout: it maps layout ids to slots in a binding array, hands the resolved
 * views to BannerBindingBase, and holds no data variables. Its only binding work is a visibility
 * copy on a full rebind, when executeBindings makes primaryLabel match certificateView and
 * secondaryLabel match durationView. A single dirty bit drives that pass. invalidateAll sets the
 * bit in the constructor, and dirtyFlags is read and cleared under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;

import cloud.talrolor.sstream.tv.R;

import com.google.android.material.textview.MaterialTextView;

public final class BannerBinding extends BannerBindingBase {

    /**
     * Maps each layout id to its index in the 28-slot array that mapBindings fills. Index 0 is the
     * root, and indexes 1 and 2 are not listed, so those two views are found by their binding tags
     * instead. Several mapped views, such as the guidelines and rating rows, are looked up but
     * never kept in a field.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.guideline_center, 3);
        viewIdMap.put(R.id.guideline_top, 4);
        viewIdMap.put(R.id.guideline_start, 5);
        viewIdMap.put(R.id.img_banner, 6);
        viewIdMap.put(R.id.gradient_horizontal, 7);
        viewIdMap.put(R.id.gradient_verical, 8);
        viewIdMap.put(R.id.title, 9);
        viewIdMap.put(R.id.subTitle, 10);
        viewIdMap.put(R.id.layout_facts, 11);
        viewIdMap.put(R.id.txt_release_year, 12);
        viewIdMap.put(R.id.txtCertificate, 13);
        viewIdMap.put(R.id.txtDuration, 14);
        viewIdMap.put(R.id.linearLayout4, 15);
        viewIdMap.put(R.id.layout_trakt_rating, 16);
        viewIdMap.put(R.id.trakt_rating, 17);
        viewIdMap.put(R.id.trakt_votes, 18);
        viewIdMap.put(R.id.layout_tmdb_rating, 19);
        viewIdMap.put(R.id.tmdb_rating, 20);
        viewIdMap.put(R.id.tmdb_votes, 21);
        viewIdMap.put(R.id.layout_imdb_rating, 22);
        viewIdMap.put(R.id.imdb_rating, 23);
        viewIdMap.put(R.id.timdb_votes, 24);
        viewIdMap.put(R.id.description, 25);
        viewIdMap.put(R.id.list_fragment, 26);
        viewIdMap.put(R.id.loading_job, 27);
    }

    /**
     * Starts with every bit set and is narrowed to the single full-rebind bit 0x1 by the
     * invalidateAll call at the end of construction.
     */
    public long dirtyFlags = -1;

    public BannerBinding(DataBindingComponent bindingComponent,
                         View root
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, null, viewIdMap));
    }

    private BannerBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(bindingComponent, root, (MaterialTextView) bindings[25], (TextView) bindings[1], (TextView) bindings[2], (View) bindings[7], (View) bindings[8], (ImageView) bindings[6], (LinearLayout) bindings[19], (ContentLoadingProgressBar) bindings[27], (MaterialTextView) bindings[10], (MaterialTextView) bindings[9], (TextView) bindings[20], (TextView) bindings[21], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[12]
        );
        this.primaryLabel.setTag(null);
        this.secondaryLabel.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // invalidateAll goes last, so the first rebind sees every view already assigned.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId,
                                     Object variable
    ) {
        // No variables are stored here, and the method reports true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs only after invalidateAll, so later visibility changes on certificateView or
        // durationView are not mirrored until the next full invalidation.
        if ((dirtyFlags & 0x1) != 0) {
            this.primaryLabel.setVisibility(this.certificateView.getVisibility());
            this.secondaryLabel.setVisibility(this.durationView.getVisibility());
        }
    }
}
