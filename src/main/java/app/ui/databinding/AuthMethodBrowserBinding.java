/*
 * Binds a ConstraintLayout-rooted auth screen with five id-tagged views, gathered by mapBindings
 * into a six-slot array whose slot 0 is the root; the private constructor clears that root's tag,
 * registers the binding on it and queues a first rebind. dirtyFlags, read and written only under
 * the instance lock, is the sole state: any non-zero value means a rebind is due, and
 * executeBindings just resets it to zero.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.databinding.RelativeLayoutBinding;

import auth.AuthConfig;

public final class AuthMethodBrowserBinding extends RelativeLayoutBinding {

  @Nullable
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.layout_auth_method, 1);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.btn_auth_webbrowser, 2);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.btn_auth_webview, 3);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.btn_auth_device_code, 4);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.loading_job, 5);
  }

  public AuthMethodBrowserBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
  }

  private AuthMethodBrowserBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root);

    ((ConstraintLayout) bindings[0]).setTag(null);

    setRootTag(root);
    // The dirtyFlags field initializer has already run once super returned, so this call
    // overwrites its all-ones value with 0x2 and asks the base class to schedule a rebind.
    invalidateAll();
  }

  // dirty flag
  public long dirtyFlags = 0xffffffffffffffffL;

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

  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable)  {
    boolean variableSet = true;
    // Every id but 3 gives false, telling the caller this layout has no such variable; for id 3 a
    // null value passes the cast.
    if (3 == variableId) {
      // the coordinator is accepted but not stored
      AuthConfig coordinator = (AuthConfig) variable;
    } else {
      variableSet = false;
    }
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
