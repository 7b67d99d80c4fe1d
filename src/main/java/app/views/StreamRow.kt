/*
 * List row that keeps its adapter as streamAdapter for typed access.
 */
package app.views

import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem

class StreamRow(header: HeaderItem, val streamAdapter: ArrayObjectAdapter) : ListRow(header, streamAdapter)
