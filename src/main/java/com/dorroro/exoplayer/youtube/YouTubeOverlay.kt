package com.dorroro.exoplayer.youtube

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.exoplayer2.Player

/**
 * Overlay over the player that seeks on double taps: [listener] decides from the tap position
 * whether a tap rewinds (false), forwards (true) or does nothing (null), and shows or hides the
 * overlay.
 */
class YouTubeOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), DoubleTapPlayerView.Controls {

    interface Listener {
        fun onDoubleTapEvent(player: Player, youTubeOverlay: DoubleTapPlayerView, x: Float): Boolean?
        fun onOverlayShown()
        fun onOverlayHidden()
    }

    var listener: Listener? = null
    var player: Player? = null
    var playerView: DoubleTapPlayerView? = null

    /** Seconds one tap seeks. */
    var seekSeconds = 10

    override fun onDoubleTapStarted(x: Float, y: Float) {
    }

    override fun onDoubleTapProgressUp(x: Float, y: Float) {
        val currentPlayer = player ?: return
        val view = playerView ?: return
        val forward = listener?.onDoubleTapEvent(currentPlayer, view, x) ?: return
        if (visibility != VISIBLE) listener?.onOverlayShown()
        view.tapState.keepInDoubleTapMode()
        val step = seekSeconds * 1000L
        val target = if (forward) {
            val duration = currentPlayer.duration
            val next = currentPlayer.currentPosition + step
            if (duration > 0) minOf(next, duration) else next
        } else {
            maxOf(currentPlayer.currentPosition - step, 0L)
        }
        currentPlayer.seekTo(target)
    }

    override fun onDoubleTapFinished() {
        if (visibility == VISIBLE) listener?.onOverlayHidden()
    }
}
