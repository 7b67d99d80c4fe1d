/*
 * Binds the history sync layout, whose fourteen mapped views fill slots 1 to 14 of a fifteen-slot
 * array built by mapBindings. These views are labels, status icons, tips, the last-sync text and a
 * start button. Six of them go to the base class: the start button, four status images and the
 * last-sync text. The rest are cast to their view types and not kept. No variables are bound, so
 * the dirty flag only marks whether a rebind is still due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import cloud.talrolor.sstream.tv.R;

/**
 * Binding implementation for the history sync layout.
 */
public final class HistorySyncBinding extends AbstractHistorySyncBinding  {

    /**
     * Slot 0 is left for the root ConstraintLayout, so the highest slot, 14, gives mapBindings a
     * count of 15.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.linearLayoutCompat2, 1);
        sViewsWithIds.put(R.id.textHistory, 2);
        sViewsWithIds.put(R.id.imgHistoryStatus, 3);
        sViewsWithIds.put(R.id.textWatchList, 4);
        sViewsWithIds.put(R.id.imgWatchlistStatus, 5);
        sViewsWithIds.put(R.id.textCollection, 6);
        sViewsWithIds.put(R.id.imgCollectionStatus, 7);
        sViewsWithIds.put(R.id.textLoadUpNext, 8);
        sViewsWithIds.put(R.id.imgUpNextStatus, 9);
        sViewsWithIds.put(R.id.historyTips, 10);
        sViewsWithIds.put(R.id.watchlistTips, 11);
        sViewsWithIds.put(R.id.collectionsTips, 12);
        sViewsWithIds.put(R.id.textLastSync, 13);
        sViewsWithIds.put(R.id.btnStart, 14);
    }

    public HistorySyncBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private HistorySyncBinding(DataBindingComponent bindingComponent,  View root, Object[] bindings) {
        // The arguments follow the base constructor's order: btnStart (14), then the status images
        // for collection (7), history (3), up next (9) and watchlist (5), then textLastSync (13).
        super(bindingComponent, root
            , (android.widget.Button) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[13]
        );
        androidx.appcompat.widget.AppCompatTextView collectionsTips = (androidx.appcompat.widget.AppCompatTextView) bindings[12];
        androidx.appcompat.widget.AppCompatTextView historyTips = (androidx.appcompat.widget.AppCompatTextView) bindings[10];
        androidx.appcompat.widget.LinearLayoutCompat linearLayoutCompat2 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        com.google.android.material.textview.MaterialTextView textCollection = (com.google.android.material.textview.MaterialTextView) bindings[6];
        com.google.android.material.textview.MaterialTextView textHistory = (com.google.android.material.textview.MaterialTextView) bindings[2];
        com.google.android.material.textview.MaterialTextView textLoadUpNext = (com.google.android.material.textview.MaterialTextView) bindings[8];
        com.google.android.material.textview.MaterialTextView textWatchList = (com.google.android.material.textview.MaterialTextView) bindings[4];
        androidx.appcompat.widget.AppCompatTextView watchlistTips = (androidx.appcompat.widget.AppCompatTextView) bindings[11];
        androidx.constraintlayout.widget.ConstraintLayout root_ = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag links the root view to this binding;
        // invalidateAll afterwards queues the first rebind.
        root_.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Only bit 0x1 exists here; any non-zero value keeps hasPendingBindings true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for every variable id while storing nothing, so a caller cannot tell an
        // unknown variable from an accepted one.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever needs a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Only resets the flag, because there are no expressions whose values would be written to
        // views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
