/*
 * Binds the navigation layout: a ConstraintLayout root holding a leanback BrowseFrameLayout with a
 * logo, app name and text buttons, plus a content container. The public constructor resolves
 * fifteen slots by id, and the private constructor passes fourteen views to MainBinding. No
 * variables or expressions exist, so the flag methods only track whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.BrowseFrameLayout;

import cloud.talrolor.sstream.tv.R;

public final class NavBarBindingImpl extends MainBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers run from the nav frame at 1 to the container at 14; slot 0 is the root,
        // which makes fifteen slots.
        sViewsWithIds.put(R.id.blfNavBar, 1);
        sViewsWithIds.put(R.id.logo, 2);
        sViewsWithIds.put(R.id.appName, 3);
        sViewsWithIds.put(R.id.btn_search, 4);
        sViewsWithIds.put(R.id.btn_home, 5);
        sViewsWithIds.put(R.id.btn_movies, 6);
        sViewsWithIds.put(R.id.btnFeaturesList, 7);
        sViewsWithIds.put(R.id.btnMyList, 8);
        sViewsWithIds.put(R.id.btn_tv, 9);
        sViewsWithIds.put(R.id.btn_settings, 10);
        sViewsWithIds.put(R.id.btn_language, 11);
        sViewsWithIds.put(R.id.btn_genre, 12);
        sViewsWithIds.put(R.id.btn_exit, 13);
        sViewsWithIds.put(R.id.container, 14);
    }

    public long dirtyFlags = -1;

    public NavBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, null, sViewsWithIds));
    }

    private NavBarBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // MainBinding's parameters are not in slot order: slot 3 (appName) comes first and slot 2
        // (logo) last, so adding or moving an id means updating the matching cast in this call.
        super(bindingComponent, view, (TextView) bindings[3], (BrowseFrameLayout) bindings[1], (TextView) bindings[13], (TextView) bindings[7], (TextView) bindings[12], (TextView) bindings[5], (TextView) bindings[11], (TextView) bindings[6], (TextView) bindings[8], (TextView) bindings[4], (TextView) bindings[10], (TextView) bindings[9], (FrameLayout) bindings[14], (ImageView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The value 1 marks a full rebind; executeBindings clears it without touching any
            // view.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int p1, Object p2, int p3) {
        return false ;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }
}
