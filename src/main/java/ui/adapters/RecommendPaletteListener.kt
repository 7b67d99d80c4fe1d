package ui.adapters

import android.graphics.drawable.Drawable
import common.AppDispatchers
import com.core.extensions.AspectLockedImageView
import handlers.TaggedHandler
import logging.AppLog

class RecommendPaletteListener(val holder: RecommendAdapter.RecommendViewHolder) : AspectLockedImageView.OnLoadedListener {
    /**
     * A failed load does nothing and requests no palette.
     */
    override fun onLoadFailed() {}

    override fun onLoaded(drawable: Drawable?) {
        AppLog.log("$drawable")
        // The drawable may be null and is passed to toBitmap as is.
        AppDispatchers.toBitmap(drawable)
            .let { y1.b_2.b_3(it) }
            .b(TaggedHandler(holder, 5))
    }
}
