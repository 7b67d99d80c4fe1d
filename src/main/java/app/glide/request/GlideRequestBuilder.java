/*
 * Narrows the return type of Glide's chainable request builder, so calls keep returning
 * GlideRequestBuilder and the other overrides stay reachable without casts. Each override forwards
 * to RequestBuilder and casts the result. The cast holds because the superclass returns either
 * this builder or a clone of it, and a clone keeps the runtime class. Instances come from
 * GlideRequestManager.as, so the manager's asBitmap, asDrawable and load calls all end up here.
 */
package app.glide.request;

import android.content.Context;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

// A Glide request builder whose chainable methods return GlideRequestBuilder.
public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * The manager passes itself and its own Glide and Context; cls fixes the type the finished
     * request yields, for example Bitmap or Drawable.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(Integer model) {
        // Each load overload only stores the model on this builder; nothing is fetched until the
        // request is run against a target.
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(String model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transition) {
        // TransitionOptions must accept TranscodeType or a supertype, so a Drawable transition
        // given to a Bitmap builder fails to compile.
        return (GlideRequestBuilder<TranscodeType>) super.transition(transition);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        // The superclass marks the transformation as required.
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    public final <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        // Y ties the value's type to the option's type, so a mismatched value fails at compile
        // time.
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> signature(Key key) {
        return (GlideRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> override(int width, int height) {
        // Width and height are in pixels and replace the size otherwise measured from the target.
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    /**
     * The optional variants are skipped for resource types with no matching transformation, unlike
     * centerInside and circleCrop below, which require one.
     */
    @Override
    public final GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> decode(Class<?> cls) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(cls);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> dontTransform() {
        return (GlideRequestBuilder<TranscodeType>) super.dontTransform();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy cacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(cacheStrategy);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> centerInside() {
        return (GlideRequestBuilder<TranscodeType>) super.centerInside();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> circleCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> clone() {
        // The copy keeps GlideRequestBuilder as its runtime class, which the other overrides rely
        // on whenever the superclass works on a copy rather than on this instance.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> dontAnimate() {
        return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        // The parameter is BaseRequestOptions, so both GlideRequestOptions and plain
        // RequestOptions can be merged into this builder's options.
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        // The builder returned by super.listener is returned.
        return (GlideRequestBuilder<TranscodeType>) super.listener(listener);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(Object model) {
        // This overload takes any model Glide has a loader for; Integer and String arguments bind
        // to their own overloads above.
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }
}
