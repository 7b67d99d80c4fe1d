/*
 * Dialog click handler whose constructor index selects both the owner's type and the action. Index
 * 0 finishes the main activity, and index 1 finishes the player with a result before closing it.
 * Any other index calls clearTraktSession on the fragment's preferences and then moves to the
 * accounts screen. The owner is cast without a check, so an index paired with the wrong owner
 * throws ClassCastException.
 */
package app.ui.screens

import android.content.DialogInterface
import auth.clearTraktSession
import app.navigation.NavControllerHelper
import app.settings.TraktSettingsFragment
import cloud.talrolor.sstream.tv.main.MainActivity
import com.dorroro.ads.R
import com.dorroro.exoplayer.PlayerActivity
import logging.AppLog

class ConfirmActionListener (private val owner: Any, private val index: Int) : DialogInterface.OnClickListener {


    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (index) {
            0 -> {
                val activity              = this.owner as MainActivity
                val DEFAULT_INDEX         = MainActivity.DEFAULT_INDEX
                activity.finish()
            }
            1 -> {
                val exo_playerActivity    = this.owner as PlayerActivity
                exo_playerActivity.finishWithResult(0, 0L, "video_codecs_not_support")
                exo_playerActivity.finish()
            }
            else -> {
                val fragment              = this.owner as TraktSettingsFragment
                val CODE                  = TraktSettingsFragment.CODE
                AppLog.debug("lgout clicked")
                clearTraktSession(fragment.preferenceManager.sharedPreferences)
                // The Trakt preference screen is popped inclusively before navigating, so pressing
                // back does not return to it.
                NavControllerHelper.findNavController(fragment).popBackStack(R.id.traktPreferenceFragment, true)
                NavControllerHelper.findNavController(fragment).navigate(R.id.accountsFragment, null, null)
            }
        }
    }
}
