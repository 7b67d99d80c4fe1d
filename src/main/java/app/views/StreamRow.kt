package app.views

import androidx.leanback.widget.ListRow as b0_2
import androidx.leanback.widget.ArrayObjectAdapter as c_2
import androidx.leanback.widget.HeaderItem as t_2

/**
 * Keeps streamAdapter as a typed property while also handing it to the superclass.
 */
class StreamRow(header: t_2, val streamAdapter: c_2) : b0_2(header, streamAdapter)
