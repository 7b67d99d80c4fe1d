/*
 * Binds a feature-list screen: a ConstraintLayout root with a scroll view, four chip groups with
 * title texts, an add button and a loading bar. The public constructor resolves twelve slots by
 * id. The private constructor casts each slot to its expected widget type but keeps none of them
 * in fields. Dirty flags only record whether executeBindings still has to run, and executeBindings
 * does no view work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cloud.talrolor.sstream.tv.R;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

public final class FeatureListBindingImpl extends BaseBinding
{
    /**
     * Id-to-slot table for mapBindings: slots 1 to 11 cover the listed views and slot 0 is
     * reserved for the root, which is why the array size below is 12.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static
    {
        sViewsWithIds.put(R.id.nestedScrollView, 1);
        sViewsWithIds.put(R.id.txt_feature_title, 2);
        sViewsWithIds.put(R.id.group_list, 3);
        sViewsWithIds.put(R.id.txt_movie_group_title, 4);
        sViewsWithIds.put(R.id.group_movies, 5);
        sViewsWithIds.put(R.id.txt_show_title, 6);
        sViewsWithIds.put(R.id.group_shows, 7);
        sViewsWithIds.put(R.id.txt_episode_title, 8);
        sViewsWithIds.put(R.id.group_episode, 9);
        sViewsWithIds.put(R.id.btn_add_your_list, 10);
        sViewsWithIds.put(R.id.loading_job, 11);
    }

    public long dirtyFlags = -1;

    public FeatureListBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                  @NonNull View view)
    {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, null, sViewsWithIds));
    }

    private FeatureListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        super(bindingComponent, view);
        // Each cast checks the widget type at construction; the locals are not stored, so they go
        // out of scope when the constructor ends.
        ImageButton addYourListButton = (ImageButton) bindings[10];
        ChipGroup episodeGroup = (ChipGroup) bindings[9];
        ChipGroup listGroup = (ChipGroup) bindings[3];
        ChipGroup moviesGroup = (ChipGroup) bindings[5];
        ChipGroup showsGroup = (ChipGroup) bindings[7];
        ContentLoadingProgressBar loadingJob = (ContentLoadingProgressBar) bindings[11];
        NestedScrollView nestedScrollView = (NestedScrollView) bindings[1];
        MaterialTextView episodeTitle = (MaterialTextView) bindings[8];
        MaterialTextView featureTitle = (MaterialTextView) bindings[2];
        MaterialTextView movieGroupTitle = (MaterialTextView) bindings[4];
        MaterialTextView showTitle = (MaterialTextView) bindings[6];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // Sets the flag to 1 and schedules a rebind, so hasPendingBindings reports true until the
        // next executeBindings clears it.
        invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        synchronized (this)
        {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object object)
    {
        return true;
    }
}
