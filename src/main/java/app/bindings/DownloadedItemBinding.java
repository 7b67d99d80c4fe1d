/*
 * Holds the views of a downloaded-item card: three text views fixed at construction and a public
 * item field, whose setter a subclass supplies to record the change and schedule a rebind.
 */
package app.bindings;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.domain.network.api.belrenix.model.BelreNixDownloadedObjectItem;
import com.google.android.material.textview.MaterialTextView;

public abstract class DownloadedItemBinding extends ViewDataBinding {

    public BelreNixDownloadedObjectItem downloadedItem;

    public final MaterialTextView filenameView;
    public final MaterialTextView hostView;
    public final MaterialTextView numberView;

    public DownloadedItemBinding(Object obj, View root, MaterialTextView filenameView, MaterialTextView hostView, MaterialTextView numberView) {
        // Zero observable fields are tracked, so the views change only through the item setter.
        super(obj, root, 0);
        this.filenameView = filenameView;
        this.hostView = hostView;
        this.numberView = numberView;
    }

    public abstract void setDownloadedItem(BelreNixDownloadedObjectItem item);
}
