@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package common

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.graphics.drawable.toBitmap
import okio.SegmentedByteString
import java.util.Arrays

object AppDispatchers {

    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    /** The drawable drawn into a bitmap of its intrinsic size. */
    fun toBitmap(drawable: Drawable?): Bitmap = drawable!!.toBitmap()

    /** Index of the segment that holds byte pos of the string. */
    fun segmentIndex(byteString: SegmentedByteString, pos: Int): Int {
        val i = Arrays.binarySearch(byteString.directory, 0, byteString.segments.size, pos + 1)
        return if (i >= 0) i else i.inv()
    }
}
