/*
 * Dialog button handler. For ALTER_PLAYBACK it reports RESULT_OK with the player's current
 * position, or 0 when there is no manager or player, tagged "user", then finishes. Any other
 * action dismisses the dialog and finishes without setting a result here.
 */
package app.player

import android.app.Activity
import android.content.DialogInterface
import com.dorroro.exoplayer.PlayerActivity

internal class ExitDialogListener(
    private val activity: PlayerActivity,
    private val action: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, id: Int) {
        when (action) {
            ALTER_PLAYBACK -> {
                val position = activity.playerManager?.player?.currentPosition ?: 0L
                activity.finishWithResult(Activity.RESULT_OK, position, "user")
                activity.finish()
            }
            else -> {
                dialog.dismiss()
                activity.finish()
            }
        }
    }

    companion object {
        const val ALTER_PLAYBACK = 0
    }
}
