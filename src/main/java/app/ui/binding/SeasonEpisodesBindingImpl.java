/*
 * Data-binding class for a season and episode list screen whose binding pass writes to no view.
 * The constructor maps a six-slot view array, clears the tag of slot 0 and requests a first pass.
 * setVariable accepts ID 3 as EpisodeDetailData, and executeBindings only resets the dirty flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.RelativeLayoutBinding;
import app.episode.EpisodeDetailData;
import cloud.talrolor.sstream.tv.R;

public final class SeasonEpisodesBindingImpl extends RelativeLayoutBinding {
  /**
   * Slots 1 to 5 hold the two lists, the scroll view, the season chips and the loading view; slot
   * 0 is read as a ConstraintLayout.
   */
  public static final SparseIntArray viewIdIndexes = new SparseIntArray();

  static {
    viewIdIndexes.put(R.id.rv_season, 1);
    viewIdIndexes.put(R.id.rv_episodes, 2);
    viewIdIndexes.put(R.id.horizontalScrollView, 3);
    viewIdIndexes.put(R.id.chip_seasons, 4);
    viewIdIndexes.put(R.id.loading_job, 5);
  }

  public long dirtyFlags = -1L;

  public SeasonEpisodesBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdIndexes));
  }

  private SeasonEpisodesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
        if (3 == variableId) {
            // A value of any other type throws ClassCastException here, and ID 3 then reports
            // true.
            EpisodeDetailData data = (EpisodeDetailData) variable;
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Raises bit 0x2, so hasPendingBindings stays true until the next pass clears it.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the whole pass and ends the pending state.
        dirtyFlags = 0;
    }
  }
}
