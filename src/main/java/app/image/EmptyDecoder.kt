/*
 * Never claims a source through handles; when called anyway, it reads the whole source into a
 * shared drain sink, closes it, and returns one shared result holding an empty ColorDrawable.
 */
package app.image

import android.graphics.drawable.ColorDrawable
import app.bitmap.BitmapPool
import app.size.Size
import okio.BufferedSource
import bytes.DrainSink

object EmptyDecoder : Decoder {

    private val emptyResult = DrawableResult(
        drawable = ColorDrawable(),
        isSampled = false
    )
    private val buffer = DrainSink()

    override fun handles(source: BufferedSource): Boolean {
        return false
    }

    override suspend fun decode(
        pool: BitmapPool,
        source: BufferedSource,
        size: Size,
        options: Options
    ): DrawableResult {
        source.use { it.readAll(buffer) }
        return emptyResult
    }
}
