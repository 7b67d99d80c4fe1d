package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.domain.persistence.entities.EntityBase;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of the detail menu (fragment_detail_menu). The zero passed to super means no observable fields are tracked,
 * and viewModel has no setter declared here.
 */
public abstract class DetailScreenBinding extends ViewDataBinding {
    public final RecyclerView discoverItems;
    public final RecyclerView extensionItems;
    public final ImageView iconExpandDiscover;
    public final ImageView iconExpandExtension;
    public final ImageView iconExpandStreaming;
    public final NestedScrollView scrollContainer;
    public final RecyclerView streamingItems;
    public final MaterialTextView titleDiscover;
    public final MaterialTextView titleExtension;
    public final MaterialTextView titleStreaming;
    public EntityBase viewModel;

    /**
     * Order is discover items, extension items, the discover, extension and streaming expand
     * icons, scroll container, streaming items, then the discover, extension and streaming titles.
     */
    public DetailScreenBinding(Object obj, View view, RecyclerView recyclerView, RecyclerView recyclerView2,
                               ImageView imageView, ImageView imageView2, ImageView imageView3, NestedScrollView nestedScrollView, RecyclerView recyclerView3,
                               MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3) {
        super(obj, view, 0);
        this.discoverItems = recyclerView;
        this.extensionItems = recyclerView2;
        this.iconExpandDiscover = imageView;
        this.iconExpandExtension = imageView2;
        this.iconExpandStreaming = imageView3;
        this.scrollContainer = nestedScrollView;
        this.streamingItems = recyclerView3;
        this.titleDiscover = materialTextView;
        this.titleExtension = materialTextView2;
        this.titleStreaming = materialTextView3;
    }
}
