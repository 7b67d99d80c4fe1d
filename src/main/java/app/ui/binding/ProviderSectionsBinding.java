/*
 * Binding for a layout made of item lists, icons and titles inside a scroll container. It only
 * hands the mapped views to DetailScreenBinding and binds nothing itself. setVariable casts and
 * drops the providers array, and stores a view model in the inherited viewModel field without
 * setting a dirty bit or requesting a rebind. executeBindings only clears the dirty bits, so after
 * the first pass hasPendingBindings returns false until invalidateAll runs again.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.domain.persistence.entities.EntityBase;
import cloud.talrolor.sstream.tv.R;

import com.domain.persistence.entities.ProviderEntity;

public final class ProviderSectionsBinding extends DetailScreenBinding   {
    /**
     * Slots 1 to 12 are found by view id; slot 0, the scroll view, is not in this table and is
     * found through its binding tag.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleDiscover, 1);
        sViewsWithIds.put(R.id.iconExpandDiscover, 2);
        sViewsWithIds.put(R.id.discoverItems, 3);
        sViewsWithIds.put(R.id.titleStreaming, 4);
        sViewsWithIds.put(R.id.iconExpandStreaming, 5);
        sViewsWithIds.put(R.id.streamingItems, 6);
        sViewsWithIds.put(R.id.titleExtension, 7);
        sViewsWithIds.put(R.id.iconExpandExtension, 8);
        sViewsWithIds.put(R.id.extensionItems, 9);
        sViewsWithIds.put(R.id.titleSocialMedia, 10);
        sViewsWithIds.put(R.id.iconExpandSocialMedia, 11);
        sViewsWithIds.put(R.id.socialMediaItems, 12);
    }

    public long mDirtyFlags = -1L;

    public ProviderSectionsBinding(DataBindingComponent bindingComponent, View root) {
        // 13 is the size of the bindings array, covering slots 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private ProviderSectionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in DetailScreenBinding's parameter order, not slot order; several arguments
        // share a type, so a swap would attach the wrong view without any cast failure.
        super(bindingComponent, root
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            );
        // the social media views have no field; the casts only check their types
        android.widget.ImageView iconExpandSocialMedia = (android.widget.ImageView) bindings[11];
        androidx.recyclerview.widget.RecyclerView socialMediaItems = (androidx.recyclerview.widget.RecyclerView) bindings[12];
        com.google.android.material.textview.MaterialTextView titleSocialMedia = (com.google.android.material.textview.MaterialTextView) bindings[10];
        // Clears the tag that was used to map the scroll view, then tags the root with this
        // binding.
        scrollContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit this class ever sets, so it just marks that one pass is
                // pending.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 13 is the providers id and 4 the view model id; any other id returns false.
        if (13 == variableId) {
            // the providers are accepted but not bound in this layout
            ProviderEntity[] providers = (ProviderEntity[]) variable;
        }
        else if (4 == variableId) {
            // A value of another type throws ClassCastException here; null is stored as is, and no
            // dirty bit is set.
            viewModel = (EntityBase) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound; clearing the bits only makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
}
