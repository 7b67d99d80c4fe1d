/*
 * Binds a show and one of its episodes to an episode detail screen built from a data-binding
 * layout. The constructor finds views with mapBindings and the static ID-to-slot table, passes
 * most of them to ShowDetailBaseBinding and keeps five for itself. bindShow and bindEpisode are
 * reached directly or through setVariable; each stores its entity, sets a dirty bit and requests a
 * rebind. executeBindings later reads and clears those bits under the object's lock and refreshes
 * only the views tied to them. The constructor ends with invalidateAll, so the first pass uses the
 * full-rebind bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import cloud.talrolor.sstream.tv.R;

import com.core.extensions.AspectLockedImageView;
import com.core.extensions.ImageExtensionsKt;
import com.core.ui.ExpandableTextView;
import com.domain.persistence.entities.EpisodeEntity;
import com.domain.persistence.entities.ShowEntity;
import com.domain.persistence.entities.embeded.GeneralInfo;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

public final class EpisodeDetailsBinding extends ShowDetailBaseBinding {
  /**
   * Maps layout view IDs to slots 8 to 29 of the bindings array; slots 0 to 7 do not appear in
   * this table.
   */
  public static final SparseIntArray viewIdIndexes = new SparseIntArray();

  static {
    viewIdIndexes.put(R.id.linearLayout3, 8);
    viewIdIndexes.put(R.id.txtRuntime, 9);
    viewIdIndexes.put(R.id.ratingLayout, 10);
    viewIdIndexes.put(R.id.layout_trakt_rating, 11);
    viewIdIndexes.put(R.id.trakt_rating, 12);
    viewIdIndexes.put(R.id.trakt_votes, 13);
    viewIdIndexes.put(R.id.layout_tmdb_rating, 14);
    viewIdIndexes.put(R.id.tmdb_rating, 15);
    viewIdIndexes.put(R.id.tmdb_votes, 16);
    viewIdIndexes.put(R.id.layout_tvdb_rating, 17);
    viewIdIndexes.put(R.id.tvdb_rating, 18);
    viewIdIndexes.put(R.id.tvdb_votes, 19);
    viewIdIndexes.put(R.id.txtGuestStar, 20);
    viewIdIndexes.put(R.id.chipGroupStars, 21);
    viewIdIndexes.put(R.id.txtFeaturedCrew, 22);
    viewIdIndexes.put(R.id.chipFeaturedCrew, 23);
    viewIdIndexes.put(R.id.floatingActionButton, 24);
    viewIdIndexes.put(R.id.loading_job, 25);
    viewIdIndexes.put(R.id.add_to_history, 26);
    viewIdIndexes.put(R.id.add_to_collections, 27);
    viewIdIndexes.put(R.id.add_to_watchlist, 28);
    viewIdIndexes.put(R.id.txt_trailer, 29);
  }

  // bit 0: show changed, bit 1: episode changed, bit 2: full rebind
  public long dirtyFlags = -1L;
  private final AspectLockedImageView mboundView1;
  private final MaterialTextView mboundView4;
  private final MaterialTextView mboundView6;
  private final MaterialTextView numberTitleText;
  private final MaterialTextView txtRelease;

  public EpisodeDetailsBinding(DataBindingComponent bindingComponent, View root) {
    // 30 is the slot count and must stay above the highest index in viewIdIndexes, which is 29.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, null, viewIdIndexes));
  }

  private EpisodeDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow ShowDetailBaseBinding's constructor order, not slot order; for example,
    // slot 27 (add_to_collections) is passed before slot 26 (add_to_history).
    super(bindingComponent, root
        , (ImageButton) bindings[27]
        , (ImageButton) bindings[26]
        , (ImageButton) bindings[28]
        , (ChipGroup) bindings[23]
        , (ChipGroup) bindings[21]
        , (FloatingActionButton) bindings[24]
        , (AspectLockedImageView) bindings[1]
        , (LinearLayout) bindings[14]
        , (LinearLayout) bindings[11]
        , (LinearLayout) bindings[17]
        , (ContentLoadingProgressBar) bindings[25]
        , (MaterialTextView) bindings[4]
        , (MaterialTextView) bindings[6]
        , (ExpandableTextView) bindings[7]
        , (MaterialTextView) bindings[15]
        , (MaterialTextView) bindings[16]
        , (MaterialTextView) bindings[12]
        , (MaterialTextView) bindings[13]
        , (MaterialTextView) bindings[18]
        , (MaterialTextView) bindings[19]
        , (MaterialTextView) bindings[2]
        , (MaterialTextView) bindings[22]
        , (MaterialTextView) bindings[20]
        , (MaterialTextView) bindings[5]
        , (MaterialTextView) bindings[9]
        , (MaterialTextView) bindings[3]
        , (MaterialTextView) bindings[29]);
    this.mboundView1 = (AspectLockedImageView) bindings[1];
    this.mboundView4 = (MaterialTextView) bindings[4];
    this.mboundView6 = (MaterialTextView) bindings[6];
    this.numberTitleText = (MaterialTextView) bindings[2];
    this.txtRelease = (MaterialTextView) bindings[5];
    // Clears the tags that mapBindings read to find these views, so they hold no binding tag after
    // construction.
    this.mboundView1.setTag(null);
    this.mboundView4.setTag(null);
    this.mboundView6.setTag(null);
    ((CoordinatorLayout) bindings[0]).setTag(null);
    this.overviewText.setTag(null);
    this.numberTitleText.setTag(null);
    this.txtRelease.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // Replaces the -1 field initializer with the full-rebind bit and schedules the first
    // executeBindings.
    invalidateAll();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending, including one a setter raised since the last
        // executeBindings.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    // Unknown IDs return false and change no state; a value of the wrong type for ID 15 or 3
    // throws ClassCastException at the cast.
    boolean variableSet = true;
        // 15: show, 3: episode
        if (15 == variableId) {
            bindShow((ShowEntity) variable);
        }
        else if (3 == variableId) {
            bindEpisode((EpisodeEntity) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

    @Override
    public final void bindShow(ShowEntity show) {
        // The field is written before the flag is raised, so a pass triggered by this call sees
        // the new show.
        this.show = show;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        // This only schedules work; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public final void bindEpisode(EpisodeEntity episode) {
        this.episode = episode;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Plain assignment drops bits 0x1 and 0x2, which costs nothing because 0x4 is in every
        // mask that executeBindings tests.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so field change callbacks never cause a rebind.
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // The flags are copied and cleared under the lock, so a setter called while views are updating
    // raises a bit for a later pass instead of losing it.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0L;
    }
    ShowEntity show = this.show;
    EpisodeEntity episode = this.episode;
    String episodeBackdrop = null;
    String episodeOverview = null;
    String episodeRelease = null;
    String episodeNumberTitle = null;
    String episodeTitleShowTitle = null;

        // The title depends on both entities, so any bit rebuilds it; flags 0x1 (show only)
        // rebuild the title but skip both 0x6 blocks.
        if ((dirtyFlags & 0x7L) != 0) {
                GeneralInfo showGeneral = show != null ? show.getGeneral() : null;
                GeneralInfo episodeGeneral = episode != null ? episode.getGeneral() : null;
                String showGeneralTitle = showGeneral != null ? showGeneral.getTitle() : null;
                // episode title, a bullet separator, then the show title
                episodeTitleShowTitle = episodeGeneral != null && showGeneral != null
                        ? episodeGeneral.getTitle() + " \u2022 " + showGeneralTitle : null;
            // Episode fields are read only when the episode changed or on a full rebind; after a
            // show-only change they stay null, but the 0x6 block that uses them is skipped as
            // well.
            if ((dirtyFlags & 0x6L) != 0) {
                if (episodeGeneral != null) {
                    episodeRelease = episodeGeneral.getRelease();
                    episodeOverview = episodeGeneral.getOverview();
                    episodeBackdrop = episodeGeneral.getBackdrop();
                }
                if (episode != null) {
                    episodeNumberTitle = episode.getNumberTitle();
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The backdrop loads with the centerCrop mode, and a null episode passes null for
            // every value in this block.
            ImageExtensionsKt.loadImage(this.mboundView1, episodeBackdrop, "centerCrop");
            this.overviewText.setText(episodeOverview);
            BindingAdapters.setText(this.numberTitleText, episodeNumberTitle);
            BindingAdapters.setText(this.txtRelease, episodeRelease);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // This runs only on a full rebind and after the release text above has been applied,
            // so both views take txtRelease's visibility as it is at that moment; later episode
            // changes do not repeat the copy.
            this.mboundView4.setVisibility(this.txtRelease.getVisibility());
            this.mboundView6.setVisibility(this.txtRelease.getVisibility());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setText(this.titleText, episodeTitleShowTitle);
        }
  }
}
