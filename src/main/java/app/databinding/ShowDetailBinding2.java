/*
 * Binds the show detail layout to four variables, a show, season, episode and logo, each with its
 * own dirty bit. Each setter stores its value, sets its bit under the instance lock, notifies its
 * variable id and requests a rebind, so changes made before one frame share one pass.
 * executeBindings snapshots and clears the bits and reads fields from each changed entity's
 * general info. It then writes only the view groups whose own bit or the full-rebind bit is set:
 * show header and backdrop, logo, episode texts and season texts.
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
import com.domain.persistence.entities.EpisodeEntity;
import com.domain.persistence.entities.SeasonEntity;
import com.domain.persistence.entities.ShowEntity;
import com.domain.persistence.entities.embeded.GeneralInfo;
import extensions.EntityExtensionsKt;

public final class ShowDetailBinding2 extends ShowDetailBinding {

    /**
     * Assigns each id-only view its slot in the 38-entry binding array. Slots 1 to 15 are not
     * listed and are filled from the views' binding tags. Layout groups such as show_layout,
     * season_layout and episode_layout are mapped too and handed to the base constructor with the
     * text views.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.guideline_center, 16);
        viewIdMap.put(R.id.guideline_top, 17);
        viewIdMap.put(R.id.guideline_start, 18);
        viewIdMap.put(R.id.gradient_horizontal, 19);
        viewIdMap.put(R.id.gradient_verical, 20);
        viewIdMap.put(R.id.show_layout, 21);
        viewIdMap.put(R.id.layout_facts, 22);
        viewIdMap.put(R.id.txtCertificate, 23);
        viewIdMap.put(R.id.txtDuration, 24);
        viewIdMap.put(R.id.vDottedLine, 25);
        viewIdMap.put(R.id.layout_trakt_rating, 26);
        viewIdMap.put(R.id.trakt_rating, 27);
        viewIdMap.put(R.id.trakt_votes, 28);
        viewIdMap.put(R.id.layout_tmdb_rating, 29);
        viewIdMap.put(R.id.tmdb_rating, 30);
        viewIdMap.put(R.id.tmdb_votes, 31);
        viewIdMap.put(R.id.layout_imdb_rating, 32);
        viewIdMap.put(R.id.imdb_rating, 33);
        viewIdMap.put(R.id.timdb_votes, 34);
        viewIdMap.put(R.id.season_layout, 35);
        viewIdMap.put(R.id.episode_layout, 36);
        viewIdMap.put(R.id.browseFragment, 37);
    }

    /**
     * Starts with all bits set until invalidateAll narrows it to 0x10 during construction.
     */
    public long dirtyFlags = -1;
    /**
     * firstInfoView and secondInfoView change only during a full rebind, when they take the
     * visibility of certificateText and durationText.
     */
    public final TextView firstInfoView;
    public final TextView secondInfoView;

    public ShowDetailBinding2(DataBindingComponent bindingComponent,
                              View root
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, null, viewIdMap));
    }

    private ShowDetailBinding2(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(bindingComponent, root, (LinearLayout) bindings[36], (View) bindings[19], (View) bindings[20], (TextView) bindings[33], (ImageView) bindings[1], (ImageView) bindings[3], (LinearLayout) bindings[32], (LinearLayout) bindings[29], (LinearLayout) bindings[35], (LinearLayout) bindings[21], (TextView) bindings[34], (TextView) bindings[30], (TextView) bindings[31], (TextView) bindings[23], (TextView) bindings[24], (TextView) bindings[15], (TextView) bindings[14], (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[8], (TextView) bindings[4], (TextView) bindings[11], (TextView) bindings[10], (TextView) bindings[9], (TextView) bindings[7], (TextView) bindings[2], (View) bindings[25]
        );
        this.backdropImage.setTag(null);
        this.logoImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.firstInfoView = (TextView) bindings[5];
        this.firstInfoView.setTag(null);
        this.secondInfoView = (TextView) bindings[6];
        this.secondInfoView.setTag(null);
        this.episodeOverviewText.setTag(null);
        this.episodeReleaseText.setTag(null);
        this.episodeNumberText.setTag(null);
        this.episodeTitleText.setTag(null);
        this.overviewText.setTag(null);
        this.releaseText.setTag(null);
        this.seasonOverviewText.setTag(null);
        this.seasonReleaseText.setTag(null);
        this.seasonTitleText.setTag(null);
        this.tagLineText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, since the first executeBindings reads all of them.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10;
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
        // The variable ids 16, 5, 14 and 6 differ from the dirty bits; each branch sets the bit
        // for its own variable. Unknown ids return false, so the caller knows the value was not
        // taken.
        if (16 == variableId) {
            setShow((ShowEntity) variable);
        } else if (5 == variableId) {
            setEpisode((EpisodeEntity) variable);
        } else if (14 == variableId) {
            setSeason((SeasonEntity) variable);
        } else if (6 == variableId) {
            this.logo = (Logo) variable;
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setShow(ShowEntity show
    ) {
        this.show = show;
        // Setting the bit under the lock pairs with the locked read-and-clear in executeBindings,
        // so a change cannot fall between them.
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public final void setEpisode(EpisodeEntity episode
    ) {
        this.episode = episode;
        synchronized (this) {
            dirtyFlags |= 0x8;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void setSeason(SeasonEntity season
    ) {
        this.season = season;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        // The local snapshot lets setters called during this pass raise bits for the next pass
        // rather than being cleared.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Dirty bits: 0x1 show, 0x2 season, 0x4 logo, 0x8 episode, 0x10 full rebind
        ShowEntity show = this.show;
        SeasonEntity season = this.season;
        Logo logo = this.logo;
        EpisodeEntity episode = this.episode;
        GeneralInfo episodeGeneral = null;
        String episodeGeneralRelease = null;
        String episodeNumberTitle = null;
        String episodeGeneralOverview = null;
        String episodeGeneralTitle = null;
        String showGeneralTitle = null;
        String showGeneralRelease = null;
        String showGeneralOverview = null;
        String showGeneralBackdrop = null;
        String showLogo = null;
        GeneralInfo showGeneral = null;
        GeneralInfo seasonGeneral = null;
        String seasonGeneralOverview = null;
        String seasonGeneralRelease = null;
        String seasonGeneralTitle = null;
        String showGeneralTag = null;
        // Each mask pairs one variable bit with the full-rebind bit 0x10, so a full rebind
        // refreshes every group. For example, after setEpisode and setSeason, dirtyFlags is 0x8 |
        // 0x2 = 0xA. Since 0xA & 0x11 and 0xA & 0x14 are zero, the show and logo steps are
        // skipped, while 0xA & 0x12 and 0xA & 0x18 run the season and episode steps.
        if ((dirtyFlags & 0x11) != 0) {
            if (show != null) {
                showGeneral = show.getGeneral();
            }
            if (showGeneral != null) {
                showGeneralTitle = showGeneral.getTitle();
                showGeneralRelease = showGeneral.getRelease();
                showGeneralOverview = showGeneral.getOverview();
                // getBackdropImage takes the whole show rather than its general info, but it is
                // only called when that info is present.
                showGeneralBackdrop = EntityExtensionsKt.getBackdropImage(show);
                showGeneralTag = showGeneral.getTagLine();
            }
        }
        if ((dirtyFlags & 0x12) != 0) {
            if (season != null) {
                seasonGeneral = season.getGeneral();
            }
            if (seasonGeneral != null) {
                seasonGeneralOverview = seasonGeneral.getOverview();
                seasonGeneralRelease = seasonGeneral.getRelease();
                seasonGeneralTitle = seasonGeneral.getTitle();
            }
        }
        if ((dirtyFlags & 0x14) != 0) {
            if (logo != null) {
                showLogo = logo.getFilePath();
            }
        }
        if ((dirtyFlags & 0x18) != 0) {
            if (episode != null) {
                episodeGeneral = episode.getGeneral();
                // The number title comes from the episode itself, so it is set even when the
                // episode has no general info.
                episodeNumberTitle = episode.getNumberTitle();
            }
            if (episodeGeneral != null) {
                episodeGeneralRelease = episodeGeneral.getRelease();
                episodeGeneralOverview = episodeGeneral.getOverview();
                episodeGeneralTitle = episodeGeneral.getTitle();
            }
        }

        // A null show, or one without general info, still passes through here, writing null into
        // the header views and a null path to the backdrop loader.
        if ((dirtyFlags & 0x11) != 0) {
            ImageExtensionsKt.loadImage(this.backdropImage, showGeneralBackdrop, "centerCrop");
            this.overviewText.setText(showGeneralOverview);
            BindingAdapters.setText(this.releaseText,
                    showGeneralRelease);
            BindingAdapters.setText(this.tagLineText,
                    showGeneralTag);
            BindingAdapters.setText(this.titleText,
                    showGeneralTitle);
        }
        if ((dirtyFlags & 0x14) != 0) {
            ImageExtensionsKt.loadImage(this.logoImage, showLogo, null);
        }
        // Only the full-rebind bit copies visibility; a later change to certificateText or
        // durationText is not mirrored until invalidateAll runs again.
        if ((dirtyFlags & 0x10) != 0) {
            this.firstInfoView.setVisibility(this.certificateText.getVisibility());
            this.secondInfoView.setVisibility(this.durationText.getVisibility());
        }
        // The episode and season groups are each written under their own mask, so one setter
        // refreshes only its own texts.
        if ((dirtyFlags & 0x18) != 0) {
            this.episodeOverviewText.setText(episodeGeneralOverview);
            BindingAdapters.setText(this.episodeReleaseText,
                    episodeGeneralRelease);
            BindingAdapters.setText(this.episodeNumberText,
                    episodeNumberTitle);
            BindingAdapters.setText(this.episodeTitleText,
                    episodeGeneralTitle);
        }
        if ((dirtyFlags & 0x12) != 0) {
            this.seasonOverviewText.setText(seasonGeneralOverview);
            BindingAdapters.setText(this.seasonReleaseText,
                    seasonGeneralRelease);
            BindingAdapters.setText(this.seasonTitleText,
                    seasonGeneralTitle);
        }
    }
}
