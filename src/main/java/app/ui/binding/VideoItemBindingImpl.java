/*
 * Binds a Videos.Video into a card showing its name, its type and a thumbnail image. setVideo
 * stores the video, sets bit 0, announces property 17 and requests a rebind; invalidateAll sets
 * bit 1. executeBindings takes and clears the mask under the lock and, if either bit is set,
 * derives the title, type text and thumbnail address from the video and writes all three views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.text.BuilderTextKt;
import adapters.BindingAdapters;

import cloud.talrolor.sstream.tv.R;

import com.core.extensions.AspectLockedImageView;
import com.core.extensions.ImageExtensionsKt;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.uwetrottmann.tmdb2.entities.Videos;
import com.uwetrottmann.tmdb2.enumerations.VideoType;

public final class VideoItemBindingImpl extends VideoItemBinding {
    /**
     * Holds the single icon view looked up by ID; it is put in slot 4.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0 means video changed and bit 1 means full rebind; executeBindings tests both through
     * the mask 3.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.yt_icon, 4);
    }

    public VideoItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Five slots: 0 is the card root, 1 the thumbnail, 2 the type, 3 the title, all resolved
        // by mapBindings, and 4 the icon from the ID map.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    private VideoItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 3 becomes titleView and slot 2 typeView, matching the parent's parameter order
        // rather than slot order.
        super(bindingComponent, view, (MaterialTextView) bindings[3], (MaterialTextView) bindings[2], (AspectLockedImageView) bindings[1]);
        AppCompatImageView ytIcon = (AppCompatImageView) bindings[4];
        // invalidateAll at the end of the constructor replaces this with 2, so the first pass
        // fills every view.
        this.mDirtyFlags = -1;
        this.titleView.setTag(null);
        ((MaterialCardView) bindings[0]).setTag(null);
        this.typeView.setTag(null);
        this.thumbnailView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void setVideo(Videos.Video video) {
        this.video = video;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        VideoType videoType;
        String key;
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset happen together under the lock, so a setVideo during binding
            // keeps its bit for the pass its rebind request schedules.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Videos.Video video = this.video;
        long changed = dirtyFlags & 3;
        String name = null;
        String typeName = null;
        String thumbnailUrl = null;
        // When a video is present, its name, type and key are read; with no video all three stay
        // null.
        if (changed != 0) {
            if (video != null) {
                name = video.name;
                videoType = video.type;
                key = video.key;
            } else {
                videoType = null;
                key = null;
            }
            // typeName is the enum constant's toString result, or null when the video has no type.
            if (videoType != null) {
                typeName = videoType.toString();
            }
            // The thumbnail address is built from a fixed image host prefix joined with the key
            // and a fixed suffix; it is built even when the key is null, passing null to join.
            thumbnailUrl = BuilderTextKt.join("https://img.youtube.com/vi/", key) + "/0.jpg";
        }
        if (changed != 0) {
            // Null values are still written, so binding a null video clears the title and type
            // text.
            BindingAdapters.setText(this.titleView, name);
            BindingAdapters.setText(this.typeView, typeName);
            ImageExtensionsKt.loadImage(this.thumbnailView, thumbnailUrl, null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        // Only id 17, the id setVideo announces, is handled; a value of another type throws
        // ClassCastException.
        if (17 == variableId) {
            setVideo((Videos.Video) value);
        } else {
            handled = false;
        }
        return handled;
    }
}
