/*
 * Binds a login screen with an intro, a PIN code field, a login button and a loading indicator
 * under a ConstraintLayout root, gathered by mapBindings into five slots. Unlike the other
 * bindings here, setVariable keeps the id-3 AuthConfig in the coordinator field of
 * BaseCoordinatorBinding, while dirtyFlags, set by invalidateAll and cleared by executeBindings,
 * tracks pending rebinds.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.tv.databinding.BaseCoordinatorBinding;

import auth.AuthConfig;

public final class LoginBinding extends BaseCoordinatorBinding {

  @Nullable
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.intro, 1);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.pinCode, 2);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.buttonLogin, 3);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.loading_job, 4);
  }

  public LoginBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
  }

  private LoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);

    ((ConstraintLayout) bindings[0]).setTag(null);

    setRootTag(root);
    // The dirtyFlags initializer, although written further down, runs right after super returns,
    // before this line sets the flag to 0x2.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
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

  // dirty flag
  public long dirtyFlags = 0xffffffffffffffffL;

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


  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable)  {
    boolean variableSet = true;
    if (3 == variableId) {
      // The value is stored as given, null included, without setting dirtyFlags or requesting a
      // rebind; a non-AuthConfig object throws ClassCastException.
      this.coordinator = (AuthConfig) variable;
    } else {
      variableSet = false;
    }
    return variableSet;
  }

}
