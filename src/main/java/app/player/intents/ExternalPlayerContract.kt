package app.player.intents

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import com.dorroro.player.PlayRequest
import com.dorroro.player.PlayerContract
import com.dorroro.player.PlayerManager
import logging.AppLog

/**
 * A player app outside this one: the link is sent with ACTION_VIEW to [getAppPackage], with the
 * title, the start position and the request headers as extras, and asked to return its position.
 */
abstract class ExternalPlayerContract(manager: PlayerManager) : PlayerContract(manager) {

    override fun createIntent(activity: ComponentActivity, input: Any): Intent {
        val request = input as PlayRequest
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(request.uri, "video/*")
            .setPackage(getAppPackage())
        intent.putExtra("title", request.title)
        intent.putExtra("position", request.position.toInt())
        intent.putExtra("return_result", true)
        // Headers go as one array of alternating names and values.
        request.source.headers?.let { headers ->
            intent.putExtra("headers", headers.flatMap { listOf(it.key, it.value) }.toTypedArray())
        }
        return intent
    }

    /**
     * The position is saved when the app returns one; a playback that ran to the end saves its
     * duration.
     */
    override fun onResult(activityResult: ActivityResult) {
        val extras = activityResult.data?.extras
        if (activityResult.resultCode != Activity.RESULT_OK || extras == null) {
            AppLog.debug("${getPlayerName()} return code = ${activityResult.resultCode}")
            return
        }
        val endBy = extras.getString("end_by")
        val position = if (endBy == "playback_completion") {
            extras.getInt("duration", -1).toLong()
        } else {
            extras.getInt("position", -1).toLong()
        }
        AppLog.debug("${getPlayerName()} result with position= $position end_by= $endBy")
        if (position > 0) {
            savePosition(getRequest().media, position)
        }
    }
}
