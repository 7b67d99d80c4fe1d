package app.category2

import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ArrayObjectAdapter

/**
 * Keeps the row and adapter as properties; both go to ListRow unchanged.
 */
class CategoryListRow(val row : CategoryRow,val adapter: ArrayObjectAdapter): ListRow(row,adapter)
