/*
 * Connects a double-tap seek overlay to the player activity. It decides from the tap position and
 * playback state which zone a double tap falls in, and swaps visibility between the overlay and
 * the standard controller.
 */
package app.player

import android.view.View
import com.dorroro.exoplayer.PlayerActivity
import com.dorroro.exoplayer.youtube.DoubleTapPlayerView
import com.dorroro.exoplayer.youtube.YouTubeOverlay
import com.google.android.exoplayer2.Player

internal class YouTubeOverlayListener(
    private val activity: PlayerActivity,
    private val overlay: YouTubeOverlay?
) : YouTubeOverlay.Listener {

    override fun onDoubleTapEvent(player: Player, youTubeOverlay: DoubleTapPlayerView, x: Float): Boolean? {
        // When playback has ended or is idle, the double-tap sequence is cancelled: the pending
        // reset is dropped, the flag is cleared and the controls are told it finished.
        if (player.playbackState == Player.STATE_ENDED ||
            player.playbackState == Player.STATE_IDLE) {
            val tapState = youTubeOverlay.tapState
            tapState.handler.removeCallbacks(tapState.resetRunnable)
            tapState.isDoubleTapping = false
            tapState.controls?.onDoubleTapFinished()
            return null
        }
        // Returns false for the left 35% only once playback is past 500 ms, true for the right 35%
        // before the end, and null otherwise. For example, with width 1000 and position 400 ms, x
        // 300 gives null, while x 700 gives true if the duration is longer.
        return if (player.currentPosition > 500) {
            if (x < youTubeOverlay.width * 0.35) {
                return false
            } else if (x > youTubeOverlay.width * 0.65 && player.currentPosition < player.duration) {
                return true
            }
            return null
        } else if (x > youTubeOverlay.width * 0.65 && player.currentPosition < player.duration) {
            return true
        } else
            null
    }

    override fun onOverlayHidden() {
        overlay?.setVisibility(View.GONE)
        activity.playerView?.setUseController(true)
    }

    override fun onOverlayShown() {
        // The controller is disabled before the overlay appears, and it is re-enabled only when
        // the overlay is hidden.
        activity.playerView?.setUseController(false)
        overlay?.setVisibility(View.VISIBLE)
    }
}
