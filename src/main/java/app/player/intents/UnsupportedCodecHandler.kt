package app.player.intents

import android.widget.Toast
import cloud.talrolor.sstream.tv.R
import com.dorroro.player.PlayRequest
import com.dorroro.player.PlayerContract
import logging.AppLog

/**
 * The in-app player could not decode the request's video or audio: the user is told which, and
 * asked to switch to another player.
 */
object UnsupportedCodecHandler {

    fun handle(contract: PlayerContract, endBy: String, request: PlayRequest) {
        AppLog.debug("${contract.getPlayerName()} cannot play ${request.title}: $endBy")
        val context = contract.getContext()
        val reason = context.getString(
            if (endBy == "audio_codecs_not_support") R.string.error_unsupported_audio else R.string.error_unsupported_video
        )
        Toast.makeText(context, reason + "\n" + context.getString(R.string.switch_player), Toast.LENGTH_LONG).show()
    }
}
