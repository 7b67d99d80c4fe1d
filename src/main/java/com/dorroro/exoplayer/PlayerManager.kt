/*
 * Builds the player entirely in the constructor, so player is non-null from creation until
 * release. The manager listens to its own player. It prepares the first media item set while the
 * player is idle, passes on the first ready state and every end, and checks track changes for a
 * video or audio type that cannot be played. release undoes the wiring and leaves player null.
 */
package com.dorroro.exoplayer

import android.content.Context
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.gms.cast.framework.CastContext
import com.dorroro.exoplayer.youtube.DoubleTapPlayerView

/**
 * Holds the ExoPlayer of one PlayerActivity: builds it with the request headers and decoders
 * asked for, shows it in [controller] and reports readiness, errors, unsupported tracks and the
 * end of playback to [listener].
 */
class PlayerManager(
    val context: Context,
    private val listener: Listener,
    val controller: DoubleTapPlayerView,
    requestProperties: LinkedHashMap<String, String>,
    preferExtensionDecoders: Boolean,
    private val startPosition: Long,
    val castContext: CastContext?
) : Player.Listener {

    /**
     * PlayerActivity's side of the manager; each callback is called from this manager's player
     * events.
     */
    interface Listener {
        fun onPlayerReady(player: Player)
        fun onPlayerError(e: PlaybackException)

        /** [reason] is the track type that cannot be played: C.TRACK_TYPE_AUDIO or C.TRACK_TYPE_VIDEO. */
        fun onCodecError(reason: Int)
        fun onPlaybackStopped()
    }

    /**
     * Emptied by release together with the player.
     */
    val mediaQueue = mutableListOf<MediaItem>()
    var player: ExoPlayer? = null
        private set
    /**
     * Makes onPlayerReady fire once per manager, even when the player buffers and becomes ready
     * again.
     */
    private var readyReported = false

    init {
        // Redirects between http and https are followed. The given headers, such as a Referer, go
        // with every network request.
        val httpFactory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
            .setDefaultRequestProperties(requestProperties)
        // PREFER puts extension decoders ahead of the platform ones; ON uses them only when no
        // platform decoder fits.
        val renderersFactory = DefaultRenderersFactory(context).setExtensionRendererMode(
            if (preferExtensionDecoders) DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
            else DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
        )
        // DefaultDataSource sends network URIs through the header-carrying HTTP factory and still
        // opens local and content URIs.
        val exoPlayer = ExoPlayer.Builder(context, renderersFactory)
            .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(context, httpFactory)))
            .build()
        exoPlayer.addListener(this)
        // Playback starts as soon as the player becomes ready, with no separate play call.
        exoPlayer.playWhenReady = true
        controller.player = exoPlayer
        player = exoPlayer
    }

    /** An item set on the idle player is prepared, at the start position when one was given. */
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        val exoPlayer = player ?: return
        // Acts only on an idle player, so moving to the next item during playback does not prepare
        // or seek again.
        if (mediaItem == null || exoPlayer.playbackState != Player.STATE_IDLE) return
        // An unset, zero or negative start position starts playback from the beginning.
        if (startPosition != C.TIME_UNSET && startPosition > 0) {
            exoPlayer.seekTo(startPosition)
        }
        exoPlayer.prepare()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        val exoPlayer = player ?: return
        // Ready is reported once; the end is reported every time playback reaches it.
        if (playbackState == Player.STATE_READY && !readyReported) {
            readyReported = true
            listener.onPlayerReady(exoPlayer)
        } else if (playbackState == Player.STATE_ENDED) {
            listener.onPlaybackStopped()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        listener.onPlayerError(error)
    }

    override fun onTracksChanged(tracks: Tracks) {
        // Video is checked before audio, so when both are unsupported only the video error is
        // sent. With allowExceedsCapabilities set to true, only tracks the device cannot play at
        // all count as unsupported.
        if (tracks.containsType(C.TRACK_TYPE_VIDEO) && !tracks.isTypeSupported(C.TRACK_TYPE_VIDEO, true)) {
            listener.onCodecError(C.TRACK_TYPE_VIDEO)
        } else if (tracks.containsType(C.TRACK_TYPE_AUDIO) && !tracks.isTypeSupported(C.TRACK_TYPE_AUDIO, true)) {
            listener.onCodecError(C.TRACK_TYPE_AUDIO)
        }
    }

    fun release() {
        player?.let {
            // The listener is removed first so the player sends no callbacks while it is released.
            // The view is detached before the player is freed.
            it.removeListener(this)
            controller.player = null
            it.release()
        }
        // A second call finds player null and only clears the queue.
        player = null
        mediaQueue.clear()
    }
}
