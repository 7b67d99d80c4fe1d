/*
 * Runs a scale animation from R.anim resources on each focus change of the view it is attached to,
 * loading sacle_in_tv when focus is gained and scale_out_tv when it is lost.
 */
package com.dorroro.detail.ui

import android.view.View
import android.view.animation.AnimationUtils
import com.dorroro.ads.R

// Both modes scale the view up on focus and back down when focus is lost.
class FocusAnimationListener2(val mode: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {

        // Both branches run the same steps, so the mode value does not change the result.
        when (mode) {
            0 -> {
                if (hasFocus) {
                    val animDown = AnimationUtils.loadAnimation(v.context, R.anim.sacle_in_tv)
                    v.startAnimation(animDown)
                    // fillAfter keeps the view at the animation's final scale after it ends, so a
                    // focused view stays enlarged until the lose-focus animation replaces it.
                    animDown.fillAfter = true
                } else {
                    val animUp = AnimationUtils.loadAnimation(v.context, R.anim.scale_out_tv)
                    v.startAnimation(animUp)
                    animUp.fillAfter = true
                }
            }
            else -> {
                    if (hasFocus) {
                    val animDown = AnimationUtils.loadAnimation(v.context, R.anim.sacle_in_tv)
                    v.startAnimation(animDown)
                    animDown.fillAfter = true
                } else {
                    val animUp = AnimationUtils.loadAnimation(v.context, R.anim.scale_out_tv)
                    v.startAnimation(animUp)
                    animUp.fillAfter = true
                }
                    }
        }
    }
}
