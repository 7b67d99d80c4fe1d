/*
 * Data-binding holder for the browse grid: the constructor maps the layout's views by id into an
 * array, keeps four of them as fields and marks everything dirty so one pass is scheduled. The
 * layout has no variables, so each pass only clears the dirty flag.
 */
package app.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import com.core.ui.EmptyView;
import cloud.talrolor.sstream.tv.R;

/**
 * Browse grid: the list, its loading bars and the empty view.
 */
public final class FragmentBrowseBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; each mapped view takes the next slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyView, 1);
        sViewsWithIds.put(R.id.loading_job, 2);
        sViewsWithIds.put(R.id.progress, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final ContentLoadingProgressBar loadingView;

    @NonNull
    public final ContentLoadingProgressBar progress;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Starts at -1, every bit set, so the binding reports pending work from the start;
     * invalidateAll at the end of construction narrows it to 1.
     */
    public long dirtyFlags = -1L;

    public FragmentBrowseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 5-slot array: the root in slot 0 and slots 1 to 4
        // from the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentBrowseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.emptyView = (EmptyView) bindings[1];
        this.loadingView = (ContentLoadingProgressBar) bindings[2];
        this.progress = (ContentLoadingProgressBar) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings write under, so the
            // check sees either the pending or the cleared value.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No id names a variable of this layout, so every call reports it unhandled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound here; the pass only marks the binding clean.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
