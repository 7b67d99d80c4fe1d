package com.core.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view whose height follows its width by a set aspect ratio (width / height); with no
 * ratio set it measures like a plain image view. loadImage reports to its OnLoadedListener.
 */
class AspectLockedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    interface OnLoadedListener {
        fun onLoadFailed()
        fun onLoaded(drawable: Drawable?)
    }

    private var aspectRatio = 0f
    private var loadedListener: OnLoadedListener? = null

    val onLoadedListener: OnLoadedListener?
        get() = loadedListener

    fun setOnLoadedListener(listener: OnLoadedListener?) {
        loadedListener = listener
    }

    fun setAspectRatio(ratio: Float) {
        if (ratio != aspectRatio) {
            aspectRatio = ratio
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (aspectRatio > 0f && measuredWidth > 0) {
            setMeasuredDimension(measuredWidth, (measuredWidth / aspectRatio).toInt())
        }
    }
}
