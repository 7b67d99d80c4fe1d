/*
 * Narrows the return type of RequestOptions, so chained option calls keep yielding
 * GlideRequestOptions. Each override only forwards to the superclass and casts. The cast holds
 * because the superclass returns either this instance or a clone, and a clone keeps this runtime
 * class. GlideRequestManager.setRequestOptions wraps plain RequestOptions in this class, so the
 * options held by the manager have this type.
 */
package app.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

// A Glide request options implementation whose chainable methods return
// instances of GlideRequestOptions for type safety.
public final class GlideRequestOptions extends RequestOptions {

    @Override
    public final GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        // The superclass marks the transformation as required.
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public final <Y> GlideRequestOptions set(Option<Y> option, Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public final GlideRequestOptions apply(BaseRequestOptions<?> options) {
        // Copies every option set on the argument onto this instance; GlideRequestManager calls it
        // on a fresh instance to convert plain RequestOptions.
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public final GlideRequestOptions signature(Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @Override
    public final GlideRequestOptions override(int width, int height) {
        // Width and height are in pixels and replace the size measured from the target.
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public final GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    /**
     * Optional crops are skipped for resource types with no matching transformation, while
     * fitCenter, centerCrop and circleCrop require one.
     */
    @Override
    public final GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    public final GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    /**
     * Locks this instance and makes later option calls act on a clone instead of throwing, which
     * is where the cast of a clone matters.
     */
    @Override
    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final GlideRequestOptions decode(Class<?> cls) {
        return (GlideRequestOptions) super.decode(cls);
    }

    @Override
    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy cacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(cacheStrategy);
    }

    @Override
    public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    /**
     * The copy stays GlideRequestOptions and is unlocked, so it can be changed even when this
     * instance is locked.
     */
    @Override
    public final GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    /**
     * Locks this instance and returns it.
     */
    @Override
    public final GlideRequestOptions lock() {
        return (GlideRequestOptions) super.lock();
    }

    @Override
    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @Override
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }
}
