/*
 * Binds the stream screen and nests the header row's binding inside it. The public constructor
 * maps the root, the included header and three id-tagged views into five slots, and the private
 * constructor links the header as a contained binding. Invalidate, pending-check, execute and
 * lifecycle-owner calls are each forwarded to the header after this binding's own flags are
 * handled.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cloud.talrolor.sstream.tv.R;

public final class StreamFragmentBindingImpl extends StreamFragmentBinding
{
    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray sViewsWithIds;

    static
    {
        // Includes view_stream_header into the root (index 0) at slot 1, so mapBindings builds the
        // header's binding and stores it there; the size of 5 matches the slot count.
        includes = new ViewDataBinding.IncludedLayouts(5);
        includes.layouts[0] = new String[] {"view_stream_header"};
        includes.indexes[0] = new int[] {1};
        includes.layoutIds[0] = new int[] {R.layout.view_stream_header};

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backgroundImg, 2);
        sViewsWithIds.put(R.id.loading_job, 3);
        sViewsWithIds.put(R.id.stream_fragment, 4);
    }

    public long dirtyFlags = -1;

    public StreamFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                     @NonNull View view)
    {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includes, sViewsWithIds));
    }

    private StreamFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        super(bindingComponent, view, (ImageView) bindings[2], (SourceItemBinding) bindings[1], (ContentLoadingProgressBar) bindings[3], (ConstraintLayout) bindings[0], (FrameLayout) bindings[4]);
        // Makes this the header's containing binding, so the header's rebind requests go through
        // this binding.
        setContainedBinding(streamHeader);
        streamRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        synchronized (this)
        {
            dirtyFlags = 0L;
        }
        // Runs the header's pending bindings in the same pass, so its views update whenever this
        // binding executes.
        executeBindingsOn(streamHeader);
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (dirtyFlags != 0L)
            {
                return true;
            }
        }

        // Pending work on the header counts as pending here, even when this binding's own flags
        // are zero.
        if (streamHeader.hasPendingBindings())
        {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            dirtyFlags = 2L;
        }

        streamHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId)
        {
            case 0 :
                // Local field 0 is the header; only its field id 0 sets bit 1 here and returns
                // true.
                return onChangeStreamHeader((SourceItemBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object object)
    {
        return true;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner owner)
    {
        super.setLifecycleOwner(owner);
        streamHeader.setLifecycleOwner(owner);
    }

    private boolean onChangeStreamHeader(SourceItemBinding StreamHeader, int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
