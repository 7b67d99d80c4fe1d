/*
 * Abstract data-binding holder for the episode card layouts. It keeps the bound episode and final
 * references to the card, backdrop image and three text views, which a subclass constructor passes
 * in. Passing 0 to ViewDataBinding tracks no observable fields, so views change only through
 * explicit setters.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.core.extensions.AspectLockedImageView;
import com.core.ui.ExpandableTextView;
import com.domain.persistence.entities.EpisodeEntity;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public abstract class EpisodeBaseBinding extends ViewDataBinding {
	/**
	 * Null until set; the subclasses' executeBindings read it and turn null into zero numbers and
	 * null texts.
	 */
	public EpisodeEntity episode;
	public final MaterialCardView card;
	public final AspectLockedImageView backdropImage;
	public final MaterialTextView numberText;
	public final MaterialTextView titleText;
	public final ExpandableTextView overviewText;

	public EpisodeBaseBinding(Object _bindingComponent, View _root, MaterialCardView card, AspectLockedImageView backdropImage, MaterialTextView numberText, MaterialTextView titleText, ExpandableTextView overviewText) {
		super(_bindingComponent, _root, 0
			);
		this.card = card;
		this.backdropImage = backdropImage;
		this.numberText = numberText;
		this.titleText = titleText;
		this.overviewText = overviewText;
	}
}
