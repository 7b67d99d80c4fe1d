package app.views

import android.content.Context
import android.view.LayoutInflater
import androidx.leanback.widget.ImageCardView as d_2
import cloud.talrolor.sstream.tv.R

class StreamCardView : d_2 {
    constructor(context: Context) : super(context, R.style.StreamCard) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_stream_item, this)
        // Mode 0 makes FocusChangeListener cast this view to StreamCardView.
        onFocusChangeListener = FocusChangeListener(this, 0)
        isFocusable = true
    }
}
