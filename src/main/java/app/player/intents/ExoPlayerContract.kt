/*
 * Launches the app's own ExoPlayer-based PlayerActivity for a PlayRequest and handles what that
 * activity returns. createIntent builds a MediaItem from the request's URI, title and subtitles.
 * It then flattens the item into the intent's data and extras, along with the start position and
 * the source's headers. onResult reads the returned extras, saving a positive position for
 * getRequest().media on success and passing an unsupported-codec cancellation to
 * UnsupportedCodecHandler.
 */
package app.player.intents

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import app.player.IntentExtras
import cloud.talrolor.sstream.tv.R
import com.dorroro.exoplayer.PlayerActivity
import com.dorroro.player.PlayerContract
import com.dorroro.player.PlayerManager
import androidx.activity.result.ActivityResult
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.common.collect.ImmutableList
import logging.AppLog
import com.dorroro.player.PlayRequest
import utils.CursorUtils

class ExoPlayerContract(manager: PlayerManager) : PlayerContract(manager) {

    override fun getTitle() = getContext().resources.getString(R.string.exo_description)

    override fun getIconRes() = R.drawable.exo_player

    /**
     * The app's own package, since the launched PlayerActivity lives inside this app.
     */
    override fun getAppPackage() = getContext().packageName

    override fun getPlayerName() = "EXO"

    override fun createIntent(activity: ComponentActivity, input: Any): Intent {
        // Throws ClassCastException when input is not a PlayRequest.
        val request = input as PlayRequest
        val intent = Intent(activity, PlayerActivity::class.java)
            .setAction("com.google.android.exoplayer.demo.action.VIEW")
        val mediaItem = MediaItem.Builder()
        mediaItem.setUri(request.uri)
        mediaItem.setMimeType(if (request.uri.toString().endsWith(".m3u8", false)) "application/x-mpegURL" else "video/*")
        val metadata = MediaMetadata.Builder()
        metadata.setTitle(request.title)

        // Subtitle configurations are attached only when the request carries a non-null subtitle
        // list.
        request.subtitles?.let { subtitles ->
            val subtitleConfigurations = ArrayList<MediaItem.SubtitleConfiguration>()
            for (subtitle in subtitles) {
                val subtitleBuilder = MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitle.url))
                // Every subtitle must carry a mime type, and the first one without it aborts
                // intent creation with a NullPointerException.
                val mimeType = subtitle.mimeType
                    ?: throw NullPointerException(
                        String.format(java.util.Locale.US,
                            "subtitle_mime_type is required if subtitle_uri is set.",
                            *arrayOf<Any>()
                        )
                    )
                subtitleBuilder.setMimeType(mimeType)
                subtitleBuilder.setLanguage(subtitle.language)
                // The language string doubles as the label shown for the track.
                subtitleBuilder.setLabel(subtitle.language)
                subtitleConfigurations.add(subtitleBuilder.build())
            }
            mediaItem.setSubtitleConfigurations(ImmutableList.copyOf(subtitleConfigurations))
        }
        mediaItem.setMediaMetadata(metadata.build())
        val mediaItems = listOf(mediaItem.build())

        // Requires at least one media item before the extras are written.
        CursorUtils.checkArgument(!mediaItems.isEmpty())
        if (mediaItems.size == 1) {
            val mediaItem = mediaItems[0] as MediaItem
            // The local configuration is present because a URI was set on the builder; the !!
            // throws if it is absent.
            val localConfiguration: MediaItem.LocalConfiguration = mediaItem.localConfiguration!!
            // The playback URI travels as the intent's data, and the title goes in a separate
            // extra.
            intent.setAction("com.google.android.exoplayer.demo.action.VIEW").setData(localConfiguration.uri)
            mediaItem.mediaMetadata.title?.let {
                intent.putExtra("title", it)
            }

            // The empty suffix writes the single-item keys without an index.
            IntentExtras.addLocalConfigurationExtras(localConfiguration, intent, "")
            IntentExtras.addMediaItemExtras(mediaItem.clippingConfiguration, intent, "")
        } else {
            intent.setAction("com.google.android.exoplayer.demo.action.VIEW_LIST")
            // Each item's extras use an index suffix, such as uri_0 and title_0 for the first
            // item.
            for (index in 0 until mediaItems.size) {
                val mediaItem = mediaItems[index] as MediaItem
                val localConfiguration: MediaItem.LocalConfiguration =
                    mediaItem.localConfiguration!!
                intent.putExtra(
                    "uri_" + index,
                    localConfiguration.uri.toString()
                )

                IntentExtras.addLocalConfigurationExtras(localConfiguration, intent, "_$index")
                IntentExtras.addMediaItemExtras(mediaItem.clippingConfiguration, intent, "_$index")
                val mediaMetadata = mediaItem.mediaMetadata
                if (mediaMetadata.title != null) {
                    intent.putExtra(
                        "title_$index", mediaMetadata.title
                    )
                }

            }
        }
        intent.putExtra("prefer_extension_decoders", true)
        intent.putExtra("position", request.position)
        // Playback starts at the first item, at the request's position.
        intent.putExtra("item_index", 0)
        // Each header becomes a string entry in the request_properties bundle, keyed by its name.
        request.source.headers?.let { headers ->
            intent.putExtra(
                "request_properties",
                Bundle(0).apply { headers.forEach { header -> putString(header.key, header.value) } })
        }
        return intent
    }

    override fun onResult(activityResult: ActivityResult) {
        val intent = activityResult.data
        val resultCode = activityResult.resultCode
        if (resultCode == Activity.RESULT_OK) {
            intent?.let { data ->
                val extras = data.extras ?: return@let
                // A missing position extra reads as -1, which the check below treats like a
                // zero-length watch.
                val position = extras.getLong("position", -1L)
                val end_by = extras.getString("end_by")
                val decodeMode = extras.getByte("decode_mode", 0)
                AppLog.debug("Exo result with position= $position end_by= $end_by decode_mode= $decodeMode")
                // Only a positive position is saved; for example, 0 or -1 is just logged.
                if (position > 0) {
                    savePosition(getRequest().media, position)
                } else {
                    AppLog.debug("too short to marked watched")
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancellation that carries no extras is ignored apart from the final log.
            intent?.let { data ->
                val extras = data.extras ?: return@let
                val endBy = extras.getString("end_by", "")
                // Only these two end_by values reach the codec handler; any other cancellation
                // reason is just logged.
                if (endBy == "video_codecs_not_support" || endBy == "audio_codecs_not_support") {
                    UnsupportedCodecHandler.handle(
                        this,
                        endBy,
                        getRequest()
                    )
                }
            }
        }
        // Logged for every result code, including codes that are neither OK nor cancelled.
        AppLog.debug("ExoContract return code = $resultCode")
    }

}
