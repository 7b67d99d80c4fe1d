package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.domain.persistence.entities.EntityBase;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the detail screen views. The zero passed to super means no observable fields are tracked,
 * and viewModel has no setter declared here.
 */
public abstract class DetailScreenBinding extends ViewDataBinding {
    public final RecyclerView castList;
    public final RecyclerView crewList;
    public final ImageView backdropImage;
    public final ImageView posterImage;
    public final ImageView logoImage;
    public final NestedScrollView scrollContainer;
    public final RecyclerView relatedList;
    public final MaterialTextView titleView;
    public final MaterialTextView overviewView;
    public final MaterialTextView ratingView;
    public EntityBase viewModel;

    /**
     * Order is cast, crew, backdrop, poster, logo, scroll container, related list, title,
     * overview, rating. Numbered names follow this order only within each type.
     */
    public DetailScreenBinding(Object obj, View view, RecyclerView recyclerView, RecyclerView recyclerView2,
                               ImageView imageView, ImageView imageView2, ImageView imageView3, NestedScrollView nestedScrollView, RecyclerView recyclerView3,
                               MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3) {
        super(obj, view, 0);
        this.castList = recyclerView;
        this.crewList = recyclerView2;
        this.backdropImage = imageView;
        this.posterImage = imageView2;
        this.logoImage = imageView3;
        this.scrollContainer = nestedScrollView;
        this.relatedList = recyclerView3;
        this.titleView = materialTextView;
        this.overviewView = materialTextView2;
        this.ratingView = materialTextView3;
    }
}
