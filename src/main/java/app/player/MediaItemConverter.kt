/*
 * Converts ExoPlayer media items into Cast queue items and back. The forward path copies non-null
 * ExoPlayer metadata into Cast metadata, builds the media info from the item's local URI and MIME
 * type, turns each subtitle into a styled text track, and wraps the result in an autoplaying queue
 * item. The reverse path is handed entirely to CustomDataConverter, which also produces the custom
 * data attached on the forward path, so both directions depend on that converter's format.
 */
package app.player

import android.net.Uri
import cast.CustomDataConverter
import cast.ItemConverter
import com.google.android.exoplayer2.MediaItem
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.TextTrackStyle
import com.google.android.gms.common.images.WebImage
import util.MimeTypeUtil

class MediaItemConverter : ItemConverter {
    private val customDataConverter: CustomDataConverter = CustomDataConverter()

    private fun setBuilderImages(metadata: MediaMetadata, exoPlayerMetadata: com.google.android.exoplayer2.MediaMetadata) {
        val artworkUri: Uri? = exoPlayerMetadata.artworkUri

        // Artwork is added only when a URI is present, and it is then the only image on this
        // freshly built metadata.
        artworkUri?.let { metadata.addImage(WebImage(it)) }
    }

    /**
     * Null values are skipped, so an absent ExoPlayer field leaves its Cast key unset instead of
     * writing a placeholder.
     */
    private fun setMetadataIntValue(metadata: MediaMetadata, key: String, value: Int?) {
        if (value != null) metadata.putInt(key, value)
    }

    private fun setMetadataStringValue(metadata: MediaMetadata, key: String, value: CharSequence?) {
        if (value != null) metadata.putString(key, value.toString())
    }

    override fun toMediaQueueItem(mediaItem: MediaItem): MediaQueueItem {
        // A missing local configuration fails here with a NullPointerException, and a missing MIME
        // type fails with IllegalArgumentException on the next line.
        val currentConfiguration: MediaItem.LocalConfiguration = mediaItem.localConfiguration!!

        val mimeType: String = currentConfiguration.mimeType ?: throw IllegalArgumentException("The item must specify its mimeType")
        val metadata: MediaMetadata = MediaMetadata(if (MimeTypeUtil.isAudio(mimeType)) 3 else 1)
        val exoMetadata: com.google.android.exoplayer2.MediaMetadata = mediaItem.mediaMetadata

        setMetadataStringValue(metadata, "com.google.android.gms.cast.metadata.TITLE", exoMetadata.title)
        setMetadataStringValue(metadata, "com.google.android.gms.cast.metadata.SUBTITLE", exoMetadata.subtitle)
        setMetadataStringValue(metadata, "com.google.android.gms.cast.metadata.ARTIST", exoMetadata.artist)
        setMetadataStringValue(metadata, "com.google.android.gms.cast.metadata.ALBUM_ARTIST", exoMetadata.albumArtist)
        setMetadataStringValue(metadata, "com.google.android.gms.cast.metadata.ALBUM_TITLE", exoMetadata.albumTitle)
        setBuilderImages(metadata, exoMetadata)

        setMetadataStringValue(metadata, "com.google.android.gms.cast.metadata.COMPOSER", exoMetadata.composer)
        setMetadataIntValue(metadata, "com.google.android.gms.cast.metadata.DISC_NUMBER", exoMetadata.discNumber)
        setMetadataIntValue(metadata, "com.google.android.gms.cast.metadata.TRACK_NUMBER", exoMetadata.trackNumber)

        val uri: String = currentConfiguration.uri.toString()
        // An empty media ID falls back to the content URI string, so an item built without an ID
        // still gets a non-empty Cast content ID.
        val mediaId: String = if (mediaItem.mediaId == "") uri else mediaItem.mediaId
        val builder: MediaInfo.Builder = MediaInfo.Builder(mediaId)
            .setStreamType(1)
            .setContentUrl(uri)
            .setMetadata(metadata)
            .setCustomData(CustomDataConverter.toCustomData(mediaItem))

        builder.setContentType(mimeType)

        // Track IDs come from list positions, so the first subtitle gets ID 0 and the second gets
        // 1; every track is labelled text/vtt whatever type the subtitle itself has.
        val tracks: List<MediaTrack>? = currentConfiguration.subtitleConfigurations?.let { subtitles ->
            subtitles.mapIndexed({ index, elem ->
                MediaTrack.Builder(index.toLong(), 1)
                    .setName(elem.label)
                    .setSubtype(1)
                    .setContentId(elem.uri.toString())
                    .setLanguage(elem.language)
                    .setContentType("text/vtt")
                    .build()
            })
        }

        // The style is attached whenever a track list exists, even an empty one.
        if (tracks != null) {
            val tracksBuilder: MediaInfo.Builder = builder.setMediaTracks(tracks)

            // Adding the TextTrack styles
            val foregroundColor: Int = android.graphics.Color.parseColor("#FFFFFFFF")
            // parseColor reads #AARRGGBB, so this background has zero alpha and is fully
            // transparent, while the foreground is opaque white.
            val backgroundColor: Int = android.graphics.Color.parseColor("#00FFFFFF")
            val style: TextTrackStyle = TextTrackStyle()
            style.setBackgroundColor(backgroundColor)
            style.setForegroundColor(foregroundColor)
            style.setFontScale(1.0F)
            style.setWindowColor(android.graphics.Color.parseColor("#00AA00FF"))
            style.setFontFamily("Droid Sans")
            style.setEdgeType(1)
            style.setFontGenericFamily(0)
            style.setWindowCornerRadius(10)
            style.setWindowType(0)
            style.setEdgeColor(android.graphics.Color.parseColor("#FF000000"))
            tracksBuilder.setTextTrackStyle(style)
        }

        // Autoplay makes the receiver start this item as soon as it becomes current.
        return MediaQueueItem.Builder(builder.build())
            .setAutoplay(true)
            .build()
    }

    /**
     * Construct a new MediaItem using [CustomDataConverter.toMediaItem]
     */
    override fun toMediaItem(item: MediaQueueItem): MediaItem {
        return customDataConverter.toMediaItem(item)
    }
}
