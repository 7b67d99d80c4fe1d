/*
 * Scales a view in when it gains focus and out when it loses focus, using two animation resources.
 */
package ui.mediaList

import android.view.View
import android.view.animation.AnimationUtils

class FocusScaleListener : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            val animation = AnimationUtils.loadAnimation(
                view?.context,
                com.dorroro.ads.R.anim.sacle_in_tv
            )
            view?.startAnimation(animation)
            // With fillAfter on, the view keeps the scaled end state rather than snapping back
            // when the animation finishes.
            animation.fillAfter = true
        } else {
            val animation = AnimationUtils.loadAnimation(
                view?.context,
                com.dorroro.ads.R.anim.scale_out_tv
            )
            view?.startAnimation(animation)
            animation.fillAfter = true
        }
    }
}
