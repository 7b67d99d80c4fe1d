/*
 * Leanback image card styled with StreamCard that inflates the stream item layout into itself. It
 * is focusable and handles focus through a mode-0 FocusChangeListener.
 */
package app.views

import android.content.Context
import android.view.LayoutInflater
import androidx.leanback.widget.ImageCardView
import cloud.talrolor.sstream.tv.R

class StreamCardView : ImageCardView {
    constructor(context: Context) : super(context, R.style.StreamCard) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_stream_item, this)
        onFocusChangeListener = FocusChangeListener(this, 0)
        isFocusable = true
    }
}
