/*
 * Holds the views of the sync screen as final fields that a subclass's constructor hands in; the
 * binding declares no bindable variables.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Trakt sync screen: the sync button, one status icon per synced list and the last-sync text.
 */
public abstract class AbstractHistorySyncBinding extends ViewDataBinding {
    @NonNull public final Button btnSync;
    @NonNull public final AppCompatImageView imgCollectionStatus;
    @NonNull public final AppCompatImageView imgHistoryStatus;
    @NonNull public final AppCompatImageView imgUpNextStatus;
    @NonNull public final AppCompatImageView imgWatchlistStatus;
    /**
     * Nothing in this class writes the last-sync text.
     */
    @NonNull public final MaterialTextView tvLastSync;

    public AbstractHistorySyncBinding(Object bindingComponent, View root, Button btnSync,
            AppCompatImageView imgCollectionStatus, AppCompatImageView imgHistoryStatus,
            AppCompatImageView imgUpNextStatus, AppCompatImageView imgWatchlistStatus,
            MaterialTextView tvLastSync) {
        // The 0 is the count of observed local fields, so no observable value makes this binding
        // rebind; the views change only when whoever holds the binding sets them.
        super(bindingComponent, root, 0);
        this.btnSync = btnSync;
        this.imgCollectionStatus = imgCollectionStatus;
        this.imgHistoryStatus = imgHistoryStatus;
        this.imgUpNextStatus = imgUpNextStatus;
        this.imgWatchlistStatus = imgWatchlistStatus;
        this.tvLastSync = tvLastSync;
    }
}
