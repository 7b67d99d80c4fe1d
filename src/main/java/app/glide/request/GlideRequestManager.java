/*
 * Makes Glide hand out GlideRequestBuilder instead of the base builder. The override of as is
 * where every builder is constructed; asBitmap, asDrawable and both load overloads reach it
 * through the superclass, which is why their casts hold. setRequestOptions converts any incoming
 * options to GlideRequestOptions before storing them.
 */
package app.glide.request;

import android.content.Context;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import com.bumptech.glide.request.RequestOptions;

// A custom RequestManager that returns typed request builders
// and converts incoming options into the app's custom options class.
public final class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public final GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }


    @Override
    public final <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> cls) {
        // Every builder made here is a GlideRequestBuilder built from fields glide and context of this
        // manager.
        return new GlideRequestBuilder<>(this.glide, this, cls, this.context);
    }

    @Override
    public final GlideRequestBuilder<Drawable> load(Integer model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public final GlideRequestBuilder<Drawable> load(String model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public final void setRequestOptions(RequestOptions options) {
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // Plain RequestOptions are copied into a fresh GlideRequestOptions, so the options
            // this manager stores are always of that subclass and later chained calls on them keep
            // the narrowed type.
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }
}
