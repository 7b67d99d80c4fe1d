/*
 * Binds a movie and its logo to a movie detail screen built from a data-binding layout.
 * mapBindings fills a 35-slot array from the static ID table, and the constructor passes ten
 * entries, one of them null, to MovieDetailBindingBase while keeping two text views of its own.
 * setVariable and setMovie record the value, raise a dirty bit and request a rebind.
 * executeBindings reads and clears the bits under the object's lock and updates only the affected
 * views. The constructor ends with invalidateAll, so the first pass refreshes everything.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import cloud.talrolor.sstream.tv.R;

import com.core.extensions.AspectLockedImageView;
import com.core.extensions.ImageExtensionsKt;
import com.core.ui.ExpandableTextView;
import com.domain.network.api.tmdb.model.Logo;
import com.domain.persistence.entities.MovieEntity;
import com.domain.persistence.entities.embeded.GeneralInfo;
import com.google.android.material.textview.MaterialTextView;

public final class MovieDetailsBinding extends MovieDetailBindingBase {
  /**
   * Maps view IDs to slots 8 to 34; slots 0 to 7 do not appear in this table.
   */
  public static final SparseIntArray viewIdIndexes = new SparseIntArray();

  static {
    viewIdIndexes.put(R.id.layout_facts, 8);
    viewIdIndexes.put(R.id.txtCertificate, 9);
    viewIdIndexes.put(R.id.txtDuration, 10);
    viewIdIndexes.put(R.id.vDottedLine, 11);
    viewIdIndexes.put(R.id.chip_genres, 12);
    viewIdIndexes.put(R.id.layout_trakt_rating, 13);
    viewIdIndexes.put(R.id.trakt_rating, 14);
    viewIdIndexes.put(R.id.trakt_votes, 15);
    viewIdIndexes.put(R.id.layout_tmdb_rating, 16);
    viewIdIndexes.put(R.id.tmdb_rating, 17);
    viewIdIndexes.put(R.id.tmdb_votes, 18);
    viewIdIndexes.put(R.id.layout_imdb_rating, 19);
    viewIdIndexes.put(R.id.imdb_rating, 20);
    viewIdIndexes.put(R.id.timdb_votes, 21);
    viewIdIndexes.put(R.id.bannerAd, 22);
    viewIdIndexes.put(R.id.txt_cast, 23);
    viewIdIndexes.put(R.id.rv_casting, 24);
    viewIdIndexes.put(R.id.txt_rew, 25);
    viewIdIndexes.put(R.id.rv_crew, 26);
    viewIdIndexes.put(R.id.txt_recommendations, 27);
    viewIdIndexes.put(R.id.rv_recommendations, 28);
    viewIdIndexes.put(R.id.bar, 29);
    viewIdIndexes.put(R.id.add_to_history, 30);
    viewIdIndexes.put(R.id.add_to_collections, 31);
    viewIdIndexes.put(R.id.add_to_watchlist, 32);
    viewIdIndexes.put(R.id.floatingActionButton, 33);
    viewIdIndexes.put(R.id.loading_job, 34);
  }

  // bit 0: logo changed, bit 1: movie changed, bit 2: full rebind
  public long dirtyFlags = -1L;

  public final MaterialTextView mboundView4;

  public final MaterialTextView mboundView5;

  public MovieDetailsBinding(DataBindingComponent bindingComponent, View root) {
    // The 35 slots cover indices 0 to 34, and 34 (loading_job) is the highest index in the table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, null, viewIdIndexes));
  }

  private MovieDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow MovieDetailBindingBase's constructor order; the ninth is passed as null,
    // and slot 11 (vDottedLine) is passed as a plain View.
    super(bindingComponent, root
        , (AspectLockedImageView) bindings[1]
        , (FrameLayout) bindings[22]
        , (AspectLockedImageView) bindings[2]
        , (MaterialTextView) bindings[9]
        , (MaterialTextView) bindings[10]
        , (ExpandableTextView) bindings[7]
        , (MaterialTextView) bindings[3]
        , (MaterialTextView) bindings[6]
        , null
        , (View) bindings[11]
        );
    // Clears the tags that mapBindings used to locate these bound views.
    this.backdropImage.setTag(null);
    this.logoImage.setTag(null);
    ((CoordinatorLayout) bindings[0]).setTag(null);
    this.mboundView4 = (MaterialTextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (MaterialTextView) bindings[5];
    this.mboundView5.setTag(null);
    this.overviewText.setTag(null);
    this.releaseText.setTag(null);
    this.taglineText.setTag(null);
    setRootTag(root);
    // Replaces the -1 initializer with the full-rebind bit and schedules the first pass.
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
        // 6: logo, 8: movie
        if (6 == variableId) {
            // The logo is stored inline rather than through a setter, but, as in setMovie, the
            // field is written before bit 0x1 is raised.
            logo = (Logo) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        }
        else if (8 == variableId) {
            setMovie((MovieEntity) variable);
        }
        else {
            // Unknown IDs return false and change nothing; a value of the wrong type for ID 6 or 8
            // throws ClassCastException.
            variableSet = false;
        }
    return variableSet;
  }

  public final void setMovie(MovieEntity movie) {
    this.movie = movie;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(8);
    // This schedules executeBindings rather than updating the views now.
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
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
  public final void executeBindings() {
    long dirtyFlags;
    // The flags are copied and cleared under the lock, so a setter that runs during a pass raises
    // a bit for the next pass.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0L;
    }
    Logo logo = this.logo;
    MovieEntity movie = this.movie;
    // Mask 0x5 means the logo changed or a full rebind; with flags 0x2 (movie only) the path stays
    // null and the logo image is not reloaded.
    String logoFilePath = (dirtyFlags & 0x5L) != 0 && logo != null ? logo.getFilePath() : null;
    String movieTagLine = null;
    String movieRelease = null;
    String movieBackdrop = null;
    String movieGeneralOverview = null;

        // A null movie or null general info leaves all four strings null, and those nulls are then
        // passed to the views.
        if ((dirtyFlags & 0x6L) != 0) {
                GeneralInfo movieGeneral = null;
                if (movie != null) {
                    movieGeneral = movie.getGeneral();
                }
                if (movieGeneral != null) {
                    movieTagLine = movieGeneral.getTagLine();
                    movieRelease = movieGeneral.getRelease();
                    movieBackdrop = movieGeneral.getBackdrop();
                    movieGeneralOverview = movieGeneral.getOverview();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ImageExtensionsKt.loadImage(this.backdropImage, movieBackdrop, null);
            this.overviewText.setText(movieGeneralOverview);
            BindingAdapters.setText(this.releaseText, movieRelease);
            BindingAdapters.setText(this.taglineText, movieTagLine);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The logo and backdrop load with a null third argument, whereas the episode screen
            // passes centerCrop.
            ImageExtensionsKt.loadImage(this.logoImage, logoFilePath, null);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // This runs only on a full rebind: the two views copy the certificate and duration
            // views' visibility at that moment, and later movie changes do not repeat the copy.
            this.mboundView4.setVisibility(this.certificateText.getVisibility());
            this.mboundView5.setVisibility(this.durationText.getVisibility());
        }
  }
}
