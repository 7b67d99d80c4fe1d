/*
 * Binds a ConstraintLayout-rooted tab screen: mapBindings returns three slots, the root at 0, the
 * content frame at 1 and the bottom navigation at 2, and the private constructor hands slots 2 and
 * 1 to BottomNavBaseBinding in that order. The only state is dirtyFlags, which invalidateAll sets
 * to 0x1 and executeBindings clears under the instance lock.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class CategoriesTabsBinding extends BottomNavBaseBinding {

  @Nullable
  public static final SparseIntArray viewIdMap;

  // dirty flag
  public long dirtyFlags = 0xffffffffffffffffL;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.categoriesTabContainer, 1);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.bottom_navs, 2);
  }

  public CategoriesTabsBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
  }

  private CategoriesTabsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Argument order follows the base constructor, navigation then frame; a view of the wrong type
    // in either slot fails its cast with ClassCastException.
    super(bindingComponent, root, (BottomNavigationView) bindings[2], (FrameLayout) bindings[1]);

    ((ConstraintLayout) bindings[0]).setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable)  {
    // Every id and value, null included, is reported as set, and nothing is kept or rebound.
    boolean variableSet = true;
    return variableSet;
  }


  @Override
  public void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }

}
