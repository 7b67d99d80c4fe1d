/*
 * A view target that adds a reset call to ViewTarget's callbacks.
 */
package ui.placeholder

import android.view.View

interface ImageTarget<T : View> : ViewTarget<T> {
    fun reset()
}
