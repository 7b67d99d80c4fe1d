/*
 * Binds the source-item row. The public constructor maps the ConstraintLayout root and seven
 * id-tagged views into eight slots. The private constructor passes the title and number texts to
 * SourceItemBinding, and the guidelines and add button are only type-checked. There are no
 * variables, so the flag methods only record whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cloud.talrolor.sstream.tv.R;

public final class SourceItemBindingImpl extends SourceItemBinding
{
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static
    {
        // The guidelines take slots 1 to 4, then the title takes 5, sourceNumber 6 and the add
        // button 7.
        sViewsWithIds.put(R.id.guidelineStart, 1);
        sViewsWithIds.put(R.id.guidelineTop, 2);
        sViewsWithIds.put(R.id.guidelineEnd, 3);
        sViewsWithIds.put(R.id.guidelineBottom, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.sourceNumber, 6);
        sViewsWithIds.put(R.id.addManget, 7);
    }

    public long dirtyFlags = -1;

    public SourceItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                 @NonNull View view)
    {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, sViewsWithIds));
    }

    private SourceItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        // SourceItemBinding takes sourceNumber before title, so slot 6 is passed first and slot 5
        // second; swapping them would make getTitleText return the number view.
        super(bindingComponent, view, (TextView) bindings[6], (TextView) bindings[5]);
        // These casts throw ClassCastException if the layout's views change type; the locals are
        // not kept after the constructor.
        ImageButton addMagnetButton = (ImageButton) bindings[7];
        Guideline guidelineBottom = (Guideline) bindings[4];
        Guideline guidelineEnd = (Guideline) bindings[3];
        Guideline guidelineStart = (Guideline) bindings[1];
        Guideline guidelineTop = (Guideline) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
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
