/*
 * Binds a sync-status screen: a ConstraintLayout root with fourteen id-tagged views, namely text
 * and status-image pairs for history, watchlist, collection and up-next, three tip views, a
 * last-sync label and a start button. mapBindings collects them into a fifteen-slot array, of
 * which the private constructor reads only slot 0, the root, to clear its tag before registering
 * the binding and queuing a rebind. No variables are declared, so dirtyFlags is the only state,
 * set by invalidateAll and cleared by executeBindings under the instance lock.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.databinding.RootLayoutBinding;

public final class SyncStatusBinding extends RootLayoutBinding {

  @Nullable
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.linearLayoutCompat2, 1);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.textHistory, 2);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.imgHistoryStatus, 3);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.textWatchList, 4);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.imgWatchlistStatus, 5);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.textCollection, 6);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.imgCollectionStatus, 7);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.textLoadUpNext, 8);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.imgUpNextStatus, 9);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.historyTips, 10);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.watchlistTips, 11);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.collectionsTips, 12);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.textLastSync, 13);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.btnStart, 14);
  }

  public SyncStatusBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // 15 is one slot for the root plus the fourteen map entries, whose values 1 to 14 are the
    // indices mapBindings writes each view to.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, viewIdMap));
  }

  private SyncStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root);

    ((ConstraintLayout) bindings[0]).setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  // dirty flag
  public long dirtyFlags = 0xffffffffffffffffL;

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
    // Accepts any id and value and keeps nothing, as this layout declares no variables.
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
