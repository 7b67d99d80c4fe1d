/*
 * Declares a torrent info card's filename and secondary text views, fixed at construction, and the
 * info field that a subclass's setter assigns before scheduling a rebind.
 */
package app.bindings;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.domain.network.api.belrenix.model.BelreNixTorrentInfoObject;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the card views for a BelreNixTorrentInfoObject. Only the setter marks the binding dirty.
 */
public abstract class TorrentInfoBinding extends ViewDataBinding {

    public BelreNixTorrentInfoObject torrentInfo;

    public final MaterialTextView filenameView;
    public final MaterialTextView secondaryView;

    public TorrentInfoBinding(Object obj, View root, MaterialTextView filenameView, MaterialTextView secondaryView) {
        // No observable fields are tracked, so the card updates only through the setter.
        super(obj, root, 0);
        this.filenameView = filenameView;
        this.secondaryView = secondaryView;
    }

    public abstract void setTorrentInfo(BelreNixTorrentInfoObject info);
}
