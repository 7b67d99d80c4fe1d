/*
 * Plays a scale-in animation on a view when it gains focus and a scale-out animation when it loses
 * focus.
 */
package com.dorroro.detail.ui

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.dorroro.ads.R

class FocusAnimationListener(private val mode: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Mode 0 and every other mode run identical steps, so the mode value does not change what
        // is shown.
        when (mode) {
            0 -> {
                if (hasFocus) {
                    val animation = AnimationUtils.loadAnimation(view.context, R.anim.sacle_in_tv)
                    view.startAnimation(animation)
                    // fillAfter keeps the view at the animation's end state instead of snapping
                    // back, so a focused view stays enlarged until focus leaves it.
                    animation.fillAfter = true
                } else {
                    val animation = AnimationUtils.loadAnimation(view.context, R.anim.scale_out_tv)
                    view.startAnimation(animation)
                    animation.fillAfter = true
                }
            }
            else -> {
                if (hasFocus) {
                    val animation = AnimationUtils.loadAnimation(view.context, R.anim.sacle_in_tv)
                    view.startAnimation(animation)
                    animation.fillAfter = true
                } else {
                    val animation = AnimationUtils.loadAnimation(view.context, R.anim.scale_out_tv)
                    view.startAnimation(animation)
                    animation.fillAfter = true
                }
            }
        }
    }
}
