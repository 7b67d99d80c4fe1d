/*
 * Writes the parts of a media item that differ from the defaults into intent extras, and rebuilds
 * the item from them. createMediaItem reads back with the same defaults the writers skip, so
 * writing and then reading returns the start, end, MIME type and first subtitle.
 */
package app.player

import android.content.Intent
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.common.collect.ImmutableList

/**
 * Moves a media item into the extras of the intent that starts PlayerActivity and back. Each
 * extra name takes a suffix ("" for a single item, "_0", "_1"... in a list).
 */
object IntentExtras {

    private const val MIME_TYPE = "mime_type"
    private const val TITLE = "title"
    private const val SUBTITLE_URI = "subtitle_uri"
    private const val SUBTITLE_MIME_TYPE = "subtitle_mime_type"
    private const val SUBTITLE_LANGUAGE = "subtitle_language"
    private const val CLIP_START = "clip_start_position_ms"
    private const val CLIP_END = "clip_end_position_ms"

    /**
     * suffix keeps the keys of several items apart, so every write and read for one item must use
     * the same suffix.
     */
    @JvmStatic
    fun addLocalConfigurationExtras(localConfiguration: MediaItem.LocalConfiguration, intent: Intent, suffix: String) {
        intent.putExtra(MIME_TYPE + suffix, localConfiguration.mimeType)
        // Only the first subtitle configuration is carried; later ones are dropped.
        localConfiguration.subtitleConfigurations.firstOrNull()?.let { subtitle ->
            intent.putExtra(SUBTITLE_URI + suffix, subtitle.uri.toString())
            intent.putExtra(SUBTITLE_MIME_TYPE + suffix, subtitle.mimeType)
            intent.putExtra(SUBTITLE_LANGUAGE + suffix, subtitle.language)
        }
    }

    @JvmStatic
    fun addMediaItemExtras(clipping: MediaItem.ClippingConfiguration, intent: Intent, suffix: String) {
        // Defaults are left out: a clip from 0 to C.TIME_END_OF_SOURCE writes no extra, and the
        // getLongExtra calls in createMediaItem fall back to those same values.
        if (clipping.startPositionMs != 0L) intent.putExtra(CLIP_START + suffix, clipping.startPositionMs)
        if (clipping.endPositionMs != C.TIME_END_OF_SOURCE) intent.putExtra(CLIP_END + suffix, clipping.endPositionMs)
    }

    /** The media item that [addLocalConfigurationExtras] and [addMediaItemExtras] described. */
    @JvmStatic
    fun createMediaItem(uri: Uri?, intent: Intent, suffix: String): MediaItem {
        // uri may be null, and a missing MIME type or title extra puts null into the builder.
        val builder = MediaItem.Builder()
            .setUri(uri)
            .setMimeType(intent.getStringExtra(MIME_TYPE + suffix))
            .setMediaMetadata(MediaMetadata.Builder().setTitle(intent.getCharSequenceExtra(TITLE + suffix)).build())
            .setClippingConfiguration(
                MediaItem.ClippingConfiguration.Builder()
                    .setStartPositionMs(intent.getLongExtra(CLIP_START + suffix, 0L))
                    .setEndPositionMs(intent.getLongExtra(CLIP_END + suffix, C.TIME_END_OF_SOURCE))
                    .build()
            )
        // The subtitle extras are read only when a URI extra is present, and the rebuilt subtitle
        // gets SELECTION_FLAG_DEFAULT whatever flags it had.
        intent.getStringExtra(SUBTITLE_URI + suffix)?.let { subtitleUri ->
            builder.setSubtitleConfigurations(
                ImmutableList.of(
                    MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitleUri))
                        .setMimeType(intent.getStringExtra(SUBTITLE_MIME_TYPE + suffix))
                        .setLanguage(intent.getStringExtra(SUBTITLE_LANGUAGE + suffix))
                        .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                        .build()
                )
            )
        }
        return builder.build()
    }
}
