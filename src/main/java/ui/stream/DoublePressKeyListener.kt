/*
 * Detects two D-pad up presses in quick succession on a stream row and reports them to the
 * adapter's listener. The last press time lives on the adapter, so presses on different rows count
 * toward the same pair.
 */
package ui.stream

import android.view.KeyEvent
import android.view.View

class DoublePressKeyListener(val streamAdapter: StreamAdapter) : View.OnKeyListener {

    // Two D-pad up presses within the adapter's time window trigger onDoublePressUp.
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - streamAdapter.lastUpTime <= streamAdapter.doublePressWindowMs) {
                streamAdapter.listener.onDoublePressUp()
            }
            // Every press becomes the new reference. For example, presses at 1000, 1080 and 1150
            // ms fire twice. Because the initial value is 0, the first press never fires.
            streamAdapter.lastUpTime = currentTime
        }
        // Returning false leaves the key unconsumed, so normal focus movement still happens.
        return false
    }

}
