/*
 * Binds a single-title layout whose root is a RelativeLayout: mapBindings fills two slots, the
 * root at 0 and the title TextView at 1, which the private constructor passes to
 * AbstractSingleViewBinding. After clearing the root's tag and registering the binding on it,
 * invalidateAll sets dirtyFlags to 0x1 and queues a rebind; executeBindings later resets the flag
 * without touching the TextView.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.databinding.AbstractSingleViewBinding;

public final class TitleBinding extends AbstractSingleViewBinding {

  @Nullable
  public static final SparseIntArray viewIdMap;

  // dirty flag
  public long dirtyFlags = 0xffffffffffffffffL;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.title, 1);
  }

  public TitleBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdMap));
  }

  private TitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A root that is not a RelativeLayout, or a title view that is not a TextView, fails these
    // casts with ClassCastException.
    super(bindingComponent, root, (TextView) bindings[1]);

    ((RelativeLayout) bindings[0]).setTag(null);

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
