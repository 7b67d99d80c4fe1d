/*
 * Routes every touch through a GestureDetector once an overlay is attached; before that, touches
 * get the normal StyledPlayerView handling. The detector's callbacks read and change the shared
 * TapState. The first double tap starts double-tap mode and schedules its end on the main thread,
 * taps during the mode go to the overlay as progress, and a confirmed single tap outside the mode
 * becomes a click.
 */
package com.dorroro.exoplayer.youtube

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * StyledPlayerView that tells double taps from single taps. A single tap toggles the controller as
 * usual; a double tap, and every further tap within the double-tap delay, goes to the attached
 * overlay (the [tapState] controls).
 */
class DoubleTapPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : StyledPlayerView(context, attrs) {

    /** Receives the taps of a double-tap gesture. */
    interface Controls {
        fun onDoubleTapStarted(x: Float, y: Float)
        fun onDoubleTapProgressUp(x: Float, y: Float)
        fun onDoubleTapFinished()
    }

    /** State of the running double-tap gesture; it ends [doubleTapDelay] ms after the last tap. */
    class TapState(val handler: Handler) {
        var isDoubleTapping = false
        var controls: Controls? = null
        /**
         * 650 ms unless setDoubleTapDelay changes it.
         */
        var doubleTapDelay = 650L
        /**
         * Ends the mode and tells the overlay, on the handler's thread.
         */
        val resetRunnable = Runnable {
            isDoubleTapping = false
            controls?.onDoubleTapFinished()
        }

        /**
         * Each call cancels the pending end and schedules a new one, so the mode ends
         * doubleTapDelay after the latest call. With calls at 0 and 400 ms and a 650 ms delay, it
         * ends at 1050 ms.
         */
        fun keepInDoubleTapMode() {
            isDoubleTapping = true
            handler.removeCallbacks(resetRunnable)
            handler.postDelayed(resetRunnable, doubleTapDelay)
        }
    }

    /**
     * The main looper's handler runs the end of the mode on the UI thread.
     */
    val tapState = TapState(Handler(Looper.getMainLooper()))

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true on down lets the detector receive the rest of the gesture.
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // During the mode a tap is sent to the overlay at once, without waiting for single-tap
            // confirmation.
            if (!tapState.isDoubleTapping) return false
            tapState.controls?.onDoubleTapProgressUp(e.x, e.y)
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // A single tap confirmed outside the mode becomes a click, which toggles the
            // controller.
            if (!tapState.isDoubleTapping) performClick()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Only the first double tap starts the mode and notifies the overlay; a double tap
            // during the mode starts nothing new.
            if (!tapState.isDoubleTapping) {
                tapState.keepInDoubleTapMode()
                tapState.controls?.onDoubleTapStarted(e.x, e.y)
            }
            return true
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            // The release of the second tap is sent to the overlay as progress; the down and move
            // events are consumed without an action.
            if (e.actionMasked == MotionEvent.ACTION_UP && tapState.isDoubleTapping) {
                tapState.controls?.onDoubleTapProgressUp(e.x, e.y)
            }
            return true
        }
    })

    /**
     * Takes effect the next time the end of the mode is scheduled.
     */
    fun setDoubleTapDelay(delayMs: Long) {
        tapState.doubleTapDelay = delayMs
    }

    /**
     * Links both ways: the view sends taps to the overlay, and the overlay can reach this view.
     */
    fun attachOverlay(overlay: YouTubeOverlay) {
        tapState.controls = overlay
        overlay.playerView = this
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no overlay attached, touches get the plain StyledPlayerView behaviour.
        if (tapState.controls == null) return super.onTouchEvent(event)
        // Every event goes to the detector and is consumed here. Single taps reach the controller
        // only through performClick.
        gestureDetector.onTouchEvent(event)
        return true
    }
}
