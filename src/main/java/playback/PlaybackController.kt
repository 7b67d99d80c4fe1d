package playback

/**
 * A play/pause control whose focus listener (app.views.FocusChangeListener, mode 1) re-applies
 * its playing state when focus moves.
 */
open class PlaybackController {
    var isPlaying: Boolean = false
        private set

    open fun setPlaying(playing: Boolean) {
        isPlaying = playing
    }
}
