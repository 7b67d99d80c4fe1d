/*
 * Binds a titled movie row made of a title text and a RecyclerView. setVariable with id 3 stores a
 * MovieData, sets dirty bit 0 and requests a rebind, and executeBindings then writes that object's
 * toString into the title. Dirty bits are shared under synchronized(this) between setVariable,
 * invalidateAll and executeBindings.
 */
package app.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cloud.talrolor.sstream.tv.R;

import com.google.android.material.textview.MaterialTextView;
import com.domain.usecases.MovieData;
import adapters.BindingAdapters;

public final class MovieListBinding extends BaseSingleTextBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;


    static {
        sViewsWithIds = new SparseIntArray();
        // The list is looked up by id into slot 2 of the 3-slot array; the title takes slot 1 and
        // the root LinearLayout takes slot 0.
        sViewsWithIds.put(R.id.mv_rv, 2);
    }

    public MovieListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private MovieListBinding(DataBindingComponent bindingComponent, View root, Object[] objArr) {
        super(bindingComponent, root, (MaterialTextView) objArr[1]);
        this.mDirtyFlags = -1L;
        RecyclerView recyclerView = (RecyclerView) objArr[2];
        this.title.setTag(null);
        ((LinearLayout) objArr[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        String movieData;
        String movieData2;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            // Reading and clearing in one locked step keeps a value set during binding from being
            // lost.
            this.mDirtyFlags = 0L;
        }
        MovieData movieData3 = this.value;
        if ((mDirtyFlags & 3) != 0) {
            if (movieData3 != null) {
                // The title shows MovieData.toString(), so changing that method changes the
                // visible text; a null value gives null text.
                movieData2 = movieData3.toString();
            } else {
                movieData2 = null;
            }
            movieData = movieData2;
        } else {
            movieData = null;
        }

        // Example: after setVariable on a new binding the flags are 2 | 1 = 3, and 3 & 3 is
        // non-zero, so the title is written.
        if ((mDirtyFlags & 3) != 0) {
            BindingAdapters.setText(this.title, movieData);
        }
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }


    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Id 3 is both the only variable this layout accepts and the property id reported to
        // observers below; other ids return false.
        if (3 != variableId) {
            return false;
        }
        this.value = (MovieData) variable;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
        return true;
    }
}
