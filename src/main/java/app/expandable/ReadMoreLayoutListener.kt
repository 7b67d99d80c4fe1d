/*
 * Decides once, after a layout pass, whether the expandable text needs its toggle. If the body has
 * more lines than its limit, the toggle shows "read more" and gets a ClickHandler. Otherwise the
 * toggle is hidden and made inert.
 */
package app.expandable

import android.view.View
import android.view.ViewTreeObserver

import app.detail.actions.ClickHandler
import com.core.ui.ExpandableTextView
import com.dorroro.ads.R

class ReadMoreLayoutListener(val textView: ExpandableTextView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // lineCount is only meaningful after layout, which is why this check runs inside a global
        // layout callback.
        if (textView.bodyView.lineCount > textView.bodyView.maxLines) {
            textView.toggleView.visibility = View.VISIBLE
            textView.toggleView.text = textView.resources.getText(R.string.read_more)
            textView.toggleView.isClickable = true
            textView.toggleView.isFocusable = true
            textView.toggleView.setOnClickListener(ClickHandler(textView, 6))
        } else {
            textView.toggleView.visibility = View.GONE
            textView.toggleView.isClickable = false
            textView.toggleView.isFocusable = false
        }
        // Unregistering makes each registration fire only once, so later layouts leave the toggle
        // as set.
        textView.bodyView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
