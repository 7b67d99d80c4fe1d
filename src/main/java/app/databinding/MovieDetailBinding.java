/*
 * Binds the movie detail layout to two variables, a MovieEntity and a Logo, and pushes their
 * values into the detail views. Each setter stores its value, sets a dirty bit under the instance
 * lock, announces the change and requests a rebind. executeBindings then takes and clears the bits
 * in one locked step and updates only the views tied to the bits it found. The movie fills the
 * backdrop and texts, the logo fills the logo image, and a full rebind also copies certificate and
 * duration visibility onto yearView and ratingView.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import adapters.BindingAdapters;

import cloud.talrolor.sstream.tv.R;

import com.core.extensions.ImageExtensionsKt;
import com.domain.network.api.tmdb.model.Logo;
import com.domain.persistence.entities.MovieEntity;
import com.domain.persistence.entities.embeded.GeneralInfo;
import extensions.EntityExtensionsKt;

public final class MovieDetailBinding extends MovieDetailBindingBase {

    /**
     * Gives each id-only view its slot in the 28-entry binding array. Slots 1 to 8 are not listed
     * here because those views are found by their binding tags.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.guideline_center, 9);
        viewIdMap.put(R.id.guideline_top, 10);
        viewIdMap.put(R.id.guideline_start, 11);
        viewIdMap.put(R.id.gradient_horizontal, 12);
        viewIdMap.put(R.id.gradient_verical, 13);
        viewIdMap.put(R.id.layout_facts, 14);
        viewIdMap.put(R.id.txtCertificate, 15);
        viewIdMap.put(R.id.txtDuration, 16);
        viewIdMap.put(R.id.vDottedLine, 17);
        viewIdMap.put(R.id.layout_trakt_rating, 18);
        viewIdMap.put(R.id.trakt_rating, 19);
        viewIdMap.put(R.id.trakt_votes, 20);
        viewIdMap.put(R.id.layout_tmdb_rating, 21);
        viewIdMap.put(R.id.tmdb_rating, 22);
        viewIdMap.put(R.id.tmdb_votes, 23);
        viewIdMap.put(R.id.layout_imdb_rating, 24);
        viewIdMap.put(R.id.imdb_rating, 25);
        viewIdMap.put(R.id.timdb_votes, 26);
        viewIdMap.put(R.id.browseFragment, 27);
    }

    /**
     * Each setter ORs in its own bit, so several changes before the next frame are handled in one
     * executeBindings pass.
     */
    public long dirtyFlags = -1;
    public final TextView yearView;
    public final TextView ratingView;

    public MovieDetailBinding(DataBindingComponent bindingComponent,
                              View root
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, null, viewIdMap));
    }

    private MovieDetailBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(bindingComponent, root, (View) bindings[12], (View) bindings[13], (TextView) bindings[25], (ImageView) bindings[1], (ImageView) bindings[3], (LinearLayout) bindings[24], (LinearLayout) bindings[21], (TextView) bindings[26], (TextView) bindings[22], (TextView) bindings[23], (TextView) bindings[15], (TextView) bindings[16], (TextView) bindings[8], (TextView) bindings[4], (TextView) bindings[7], (TextView) bindings[2], (View) bindings[17]
        );
        this.backdropImage.setTag(null);
        this.logoImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.yearView = (TextView) bindings[5];
        this.yearView.setTag(null);
        this.ratingView = (TextView) bindings[6];
        this.ratingView.setTag(null);
        this.overviewText.setTag(null);
        this.releaseText.setTag(null);
        this.tagLineText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Marking everything dirty at the end of construction makes the first pass write every
        // view, with null values while no movie or logo is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId,
                                     Object variable
    ) {
        boolean variableSet = true;
        // Id 6 is stored inline, while id 8 goes through setMovie; both routes set a bit, notify
        // and rebind, and any other id returns false.
        if (6 == variableId) {
            this.logo = (Logo) variable;
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else if (8 == variableId) {
            setMovie((MovieEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setMovie(MovieEntity movie
    ) {
        this.movie = movie;
        // The bit is set under the lock because executeBindings reads and clears dirtyFlags under
        // the same lock, so a bit cannot be lost between that read and clear.
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Taking a snapshot and zeroing the field lets setters that run during this pass mark work
        // for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Dirty bits: 0x1 logo, 0x2 movie, 0x4 full rebind
        Logo logo = this.logo;
        String movieLogo = null;
        MovieEntity movieMovieEntity = null;
        GeneralInfo movieGeneral = null;
        String movieGeneralTag = null;
        String movieGeneralRelease = null;
        String movieGeneralBackdrop = null;
        String movieGeneralTitle = null;
        String movieGeneralOverview = null;
        // 0x5 selects the logo bit or the full-rebind bit. A null logo leaves movieLogo null, so
        // the logo image is then loaded with a null path.
        if ((dirtyFlags & 0x5) != 0) {
            if (logo != null) {
                movieLogo = logo.getFilePath();
            }
        }
        // 0x6 selects the movie bit or the full-rebind bit. For example, after only setMovie,
        // dirtyFlags is 0x2, so 0x2 & 0x6 updates the movie views, while 0x2 & 0x5 and 0x2 & 0x4
        // are zero and the logo and visibility steps are skipped.
        if ((dirtyFlags & 0x6) != 0) {
            movieMovieEntity = this.movie;
            if (movieMovieEntity != null) {
                movieGeneral = movieMovieEntity.getGeneral();
            }
            // A null movie, or a movie without general info, leaves every string null, and those
            // nulls are still written to the views below.
            if (movieGeneral != null) {
                movieGeneralTag = movieGeneral.getTagLine();
                movieGeneralRelease = movieGeneral.getRelease();
                movieGeneralBackdrop = EntityExtensionsKt.getBackdropImage(movieMovieEntity);
                movieGeneralTitle = movieGeneral.getTitle();
                movieGeneralOverview = movieGeneral.getOverview();
            }
        }

        if ((dirtyFlags & 0x6) != 0) {
            ImageExtensionsKt.loadImage(this.backdropImage, movieGeneralBackdrop, "centerCrop");
            this.overviewText.setText(movieGeneralOverview);
            BindingAdapters.setText(this.releaseText,
                    movieGeneralRelease);
            BindingAdapters.setText(this.tagLineText,
                    movieGeneralTag);
            BindingAdapters.setText(this.titleText,
                    movieGeneralTitle);
        }
        if ((dirtyFlags & 0x5) != 0) {
            ImageExtensionsKt.loadImage(this.logoImage, movieLogo, null);
        }
        // Visibility is copied only on a full rebind, never on movie or logo changes alone.
        if ((dirtyFlags & 0x4) != 0) {
            this.yearView.setVisibility(this.certificateText.getVisibility());
            this.ratingView.setVisibility(this.durationText.getVisibility());
        }
    }
}
