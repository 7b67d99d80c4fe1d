/*
 * Binds a groups-list screen rooted at a ConstraintLayout with eleven id-tagged views, from titles
 * and chip groups to an add button and a loading bar. mapBindings returns a twelve-slot array; the
 * private constructor picks the four chip groups and the progress bar out of it for
 * GroupsBaseBinding, clears the root's tag and queues a first rebind. dirtyFlags under the
 * instance lock is the only per-instance state, and executeBindings only zeroes it.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;

public final class GroupsListBinding extends GroupsBaseBinding {

  @Nullable
  public static final SparseIntArray viewIdMap;

  // dirty flag
  public long dirtyFlags = 0xffffffffffffffffL;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.nestedScrollView, 1);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.txt_feature_title, 2);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.group_list, 3);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.txt_movie_group_title, 4);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.group_movies, 5);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.txt_show_title, 6);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.group_shows, 7);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.txt_episode_title, 8);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.group_episode, 9);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.btn_add_your_list, 10);
    viewIdMap.put(cloud.talrolor.sstream.tv.R.id.loading_job, 11);
  }

  public GroupsListBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // 12 is the eleven map entries plus the root in slot 0; viewIdMap values double as array
    // indices, so each must stay below this count.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIdMap));
  }

  private GroupsListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots follow viewIdMap: 9 is group_episode, 3 group_list, 5 group_movies, 7 group_shows and
    // 11 loading_job, matching the base parameter order episode, list, movies, shows, bar.
    super(bindingComponent, root, (ChipGroup) bindings[9], (ChipGroup) bindings[3], (ChipGroup) bindings[5], (ChipGroup) bindings[7], (ContentLoadingProgressBar) bindings[11]);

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
    return variableSet;
  }

}
