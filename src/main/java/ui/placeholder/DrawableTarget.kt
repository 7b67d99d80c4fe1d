/*
 * Callbacks for showing or hiding a loading state and setting a placeholder drawable.
 */
package ui.placeholder

import android.graphics.drawable.Drawable

interface DrawableTarget {
    fun showLoading()
    fun hideLoading()
    fun setPlaceholder(drawable: Drawable)
}
