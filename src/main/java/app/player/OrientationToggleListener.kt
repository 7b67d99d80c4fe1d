/*
 * Click handler whose action code selects the behaviour. LOCK hides and disables the player
 * controller, sets the activity's lock flag and turns off double-tap, undoing what
 * ControlsRevealListener's UNLOCK restores. Any other code flips the requested orientation.
 */
package app.player

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import com.dorroro.exoplayer.PlayerActivity

internal class OrientationToggleListener(
    private val activity: PlayerActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            LOCK -> {
                val doubleTapPlayerView = activity.playerView

                doubleTapPlayerView?.let { it.hideController() }
                doubleTapPlayerView?.let { it.setUseController(false) }
                activity.controlsLocked = true

                doubleTapPlayerView?.let { it.setDoubleTapEnabled(false) }
            }
            else -> {
                // Only portrait switches to sensor landscape; any other reported orientation,
                // including an undefined one, switches to sensor portrait.
                activity.requestedOrientation = if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                }
            }
        }
    }

    companion object {
        const val LOCK = 0
    }
}
