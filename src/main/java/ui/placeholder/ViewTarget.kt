/*
 * Adds getView to DrawableTarget, with the view type fixed by T.
 */
package ui.placeholder

import android.view.View

interface ViewTarget<T : View> : DrawableTarget {

    fun getView()

}
