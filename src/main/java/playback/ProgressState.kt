package playback

/**
 * A seek/progress indicator's focus state (app.views.FocusChangeListener, any mode but 0 and 1):
 * focus is recorded and redrawn; losing it stops the animation and the ticker.
 */
open class ProgressState {
    var focused: Boolean = false
    var tickerEnabled: Boolean = false
    var animating: Boolean = false
        private set

    open fun update() {}

    fun setAnimating(animating: Boolean) {
        this.animating = animating
    }
}
