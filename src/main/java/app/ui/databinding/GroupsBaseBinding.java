/*
 * Holds the four chip groups and the loading bar of a groups screen so subclasses can expose them
 * after extracting them from their mapBindings array.
 */
package app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;

public abstract class GroupsBaseBinding extends ViewDataBinding {

  @NonNull
  public final ChipGroup episodeGroup;

  @NonNull
  public final ChipGroup listGroup;

  @NonNull
  public final ChipGroup moviesGroup;

  @NonNull
  public final ChipGroup showsGroup;

  @NonNull
  public final ContentLoadingProgressBar loadingBar;

  public GroupsBaseBinding(final Object _bindingComponent, final View _root,
      final ChipGroup episodeGroup, final ChipGroup listGroup,
      final ChipGroup moviesGroup, final ChipGroup showsGroup,
      final ContentLoadingProgressBar loadingBar) {
    // Passing 0 declares no observable fields, so no field observers are allocated for this
    // binding.
    super(_bindingComponent, _root, 0);
    this.episodeGroup = episodeGroup;
    this.listGroup = listGroup;
    this.moviesGroup = moviesGroup;
    this.showsGroup = showsGroup;
    this.loadingBar = loadingBar;
  }
}
