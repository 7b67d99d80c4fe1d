/*
 * Loads a URL or image path into an ImageView through Glide, caching all data on disk,
 * cross-fading for 300 ms and choosing the crop by type. A null or blank URL clears the image
 * instead. When the view is an AspectLockedImageView, its optional listener is told of success,
 * with the drawable, or of failure.
 */
package com.core.extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

fun ImageView.loadImage(
    url: String?,
    type: String?
) {
    // Resource id 0 removes whatever drawable the view held before.
    if (url.isNullOrBlank()) {
        setImageResource(0)
        return
    }
    val options = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)

    if (type.isNullOrBlank()) options.fitCenter()
    // "avatar" crops to a circle and "centerCrop" fills then crops; any other value, null
    // included, scales to fit inside.
    when (type) {
        "avatar" -> options.circleCrop()
        "centerCrop" -> options.centerCrop()
        else -> options.fitCenter()
    }
    Glide.with(context).load(url)
        .apply(options)
        .transition(DrawableTransitionOptions.withCrossFade(300))
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                val view = this@loadImage
                if (view is AspectLockedImageView) {
                    view.onLoadedListener?.onLoadFailed()
                }
                // Returning false here and in onResourceReady leaves Glide to update the target as
                // it normally would.
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                val drawable = resource
                val view = this@loadImage
                if (view is AspectLockedImageView) {
                    view.onLoadedListener?.onLoaded(drawable)
                }
                return false
            }
        })
        .into(this)


}
