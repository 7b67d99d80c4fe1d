/*
 * Click handler whose action code selects the behaviour. UNLOCK re-enables and shows the player
 * controller, hides the unlock button, clears the activity's lock flag and turns double-tap back
 * on. Any other code briefly reveals the unlock button, but only while the controls are locked.
 */
package app.player

import android.view.View
import com.dorroro.exoplayer.PlayerActivity

internal class ControlsRevealListener(
    private val activity: PlayerActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            UNLOCK -> {
                val doubleTapPlayerView = activity.playerView

                doubleTapPlayerView?.let { it.setUseController(true) }
                doubleTapPlayerView?.let { dtpv ->
                    dtpv.showController()
                }

                activity.unlockButton?.setVisibility(View.INVISIBLE)
                activity.controlsLocked = false

                doubleTapPlayerView?.let { it.setDoubleTapEnabled(true) }
            }
            else -> {
                if (activity.controlsLocked) {
                    activity.unlockButton?.setVisibility(View.VISIBLE)
                    activity.unlockButton?.let { ub ->
                        ub.setAlpha(1.0f)
                        // Fades from fully opaque to transparent over 3000 ms; clearing the
                        // listener drops any listener left by an earlier animation.
                        ub.animate().alpha(0.0f).setDuration(3000)
                            .setListener(null)
                    }
                }
            }
        }
    }

    companion object {
        const val UNLOCK = 0
    }
}
