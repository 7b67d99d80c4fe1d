/*
 * Reacts to view focus changes by casting the target according to mode: 0 for StreamCardView, 1
 * for PlaybackController, and any other value for ProgressState. A target of the wrong type throws
 * ClassCastException on the first focus change.
 */
package app.views

import android.view.View
import android.widget.ImageView
import cloud.talrolor.sstream.tv.R
import playback.PlaybackController
import playback.ProgressState

class FocusChangeListener(val target: Any, val mode: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (mode) {
            0 -> {
                val card = target as StreamCardView
                val quality = card.findViewById<ImageView>(R.id.qualityImg)
                val container = card.findViewById<View>(com.dorroro.ads.R.id.container)
            }

            1 -> {
                target as PlaybackController
                // Re-applies the current playing state, whether focus was gained or lost.
                target.setPlaying(target.isPlaying)
            }

            else -> {
                target as ProgressState
                target.focused = hasFocus
                target.update()
                // On focus loss, the animation and ticker are stopped after the focused state has
                // been updated.
                if (!hasFocus) {
                    target.setAnimating(false)
                    target.tickerEnabled = false
                }
            }
        }
    }
}
