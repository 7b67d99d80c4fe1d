/*
 * Abstract data-binding holder for a show and episode detail layout. It keeps the bound show and
 * episode, plus final references to the buttons, chip groups, rating rows, progress bar and text
 * views that a subclass constructor maps from the inflated layout. Subclasses implement bindShow
 * and bindEpisode, and ShowDetailBinding's setVariable routes both variables through them. Passing
 * 0 to ViewDataBinding registers no observable fields, so views change only through those two
 * methods and invalidateAll.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.core.extensions.AspectLockedImageView;
import com.core.ui.ExpandableTextView;
import com.domain.persistence.entities.EpisodeEntity;
import com.domain.persistence.entities.ShowEntity;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class ShowDetailBaseBinding extends ViewDataBinding {
	/**
	 * Null until bound; ShowDetailBinding turns a null entity into null texts and a null image
	 * URL.
	 */
	public EpisodeEntity episode;
	public ShowEntity show;
	public final ImageButton addToCollectionsButton;
	public final ImageButton addToHistoryButton;
	public final ImageButton addToWatchlistButton;
	public final ChipGroup chipFeaturedCrew;
	public final ChipGroup chipGroupStars;
	public final FloatingActionButton floatingActionButton;
	public final AspectLockedImageView backdropImage;
	public final LinearLayout tmdbRatingLayout;
	public final LinearLayout traktRatingLayout;
	public final LinearLayout tvdbRatingLayout;
	public final ContentLoadingProgressBar loadingProgress;
	/**
	 * May be null, since ShowDetailBinding passes null for it.
	 */
	public final MaterialTextView scrollLayout;
	public final MaterialTextView extraInfoLayout;
	public final ExpandableTextView overviewText;
	public final MaterialTextView tmdbRatingText;
	public final MaterialTextView tmdbVotesText;
	public final MaterialTextView traktRatingText;
	public final MaterialTextView traktVotesText;
	public final MaterialTextView tvdbRatingText;
	public final MaterialTextView tvdbVotesText;
	public final MaterialTextView episodeNumberText;
	public final MaterialTextView featuredCrewText;
	public final MaterialTextView guestStarText;
	public final MaterialTextView releaseText;
	public final MaterialTextView runtimeText;
	public final MaterialTextView titleText;
	public final MaterialTextView trailerText;

	/**
	 * Subclasses must pass views in exactly this parameter order. Most parameters are
	 * MaterialTextView, so a swap still compiles and runs but wires the wrong view to a field.
	 */
	public ShowDetailBaseBinding(Object _bindingComponent, View _root, ImageButton addToCollectionsButton, ImageButton addToHistoryButton, ImageButton addToWatchlistButton, ChipGroup chipFeaturedCrew, ChipGroup chipGroupStars, FloatingActionButton floatingActionButton, AspectLockedImageView backdropImage, LinearLayout tmdbRatingLayout, LinearLayout traktRatingLayout, LinearLayout tvdbRatingLayout, ContentLoadingProgressBar loadingProgress, MaterialTextView scrollLayout, MaterialTextView extraInfoLayout, ExpandableTextView overviewText, MaterialTextView tmdbRatingText, MaterialTextView tmdbVotesText, MaterialTextView traktRatingText, MaterialTextView traktVotesText, MaterialTextView tvdbRatingText, MaterialTextView tvdbVotesText, MaterialTextView episodeNumberText, MaterialTextView featuredCrewText, MaterialTextView guestStarText, MaterialTextView releaseText, MaterialTextView runtimeText, MaterialTextView titleText, MaterialTextView trailerText) {
		super(_bindingComponent, _root, 0
			);
		this.addToCollectionsButton = addToCollectionsButton;
		this.addToHistoryButton = addToHistoryButton;
		this.addToWatchlistButton = addToWatchlistButton;
		this.chipFeaturedCrew = chipFeaturedCrew;
		this.chipGroupStars = chipGroupStars;
		this.floatingActionButton = floatingActionButton;
		this.backdropImage = backdropImage;
		this.tmdbRatingLayout = tmdbRatingLayout;
		this.traktRatingLayout = traktRatingLayout;
		this.tvdbRatingLayout = tvdbRatingLayout;
		this.loadingProgress = loadingProgress;
		this.scrollLayout = scrollLayout;
		this.extraInfoLayout = extraInfoLayout;
		this.overviewText = overviewText;
		this.tmdbRatingText = tmdbRatingText;
		this.tmdbVotesText = tmdbVotesText;
		this.traktRatingText = traktRatingText;
		this.traktVotesText = traktVotesText;
		this.tvdbRatingText = tvdbRatingText;
		this.tvdbVotesText = tvdbVotesText;
		this.episodeNumberText = episodeNumberText;
		this.featuredCrewText = featuredCrewText;
		this.guestStarText = guestStarText;
		this.releaseText = releaseText;
		this.runtimeText = runtimeText;
		this.titleText = titleText;
		this.trailerText = trailerText;
	}

	/**
	 * ShowDetailBinding's version stores the episode, sets dirty bit 0x2, notifies property 3 and
	 * requests a rebind.
	 */
	public abstract void bindEpisode(EpisodeEntity episode);

	/**
	 * ShowDetailBinding's version stores the show, sets dirty bit 0x1, notifies property 15 and
	 * requests a rebind.
	 */
	public abstract void bindShow(ShowEntity show);
}
