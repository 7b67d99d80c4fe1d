package rows

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow

/** A row without header on the show detail screen: seasons (type 1) or episodes (type 0). */
class ItemRow(val itemAdapter: ArrayObjectAdapter, val type: Int) : ListRow(itemAdapter)
