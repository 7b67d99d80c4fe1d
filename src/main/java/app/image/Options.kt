/*
 * Carries the settings a decode call receives: bitmap config and optional color space, scaling
 * mode, size and RGB_565 allowances, request headers and parameters, and three cache policies.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import app.request.CachePolicy
import app.request.Parameters
import okhttp3.Headers

internal data class Options(
    val context: Context,
    val config: Bitmap.Config,
    val colorSpace: ColorSpace?,
    val scale: Scale,
    val allowInexactSize: Boolean,
    val allowRgb565: Boolean,

    val headers: Headers,
    val parameters: Parameters,
    val memoryCachePolicy: CachePolicy,
    val diskCachePolicy: CachePolicy,
    val networkCachePolicy: CachePolicy,
)
