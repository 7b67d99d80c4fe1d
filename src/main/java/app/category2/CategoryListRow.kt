package app.category2

import androidx.leanback.widget.ListRow as b0_2
import androidx.leanback.widget.ArrayObjectAdapter as c_2

/**
 * Keeps the row and adapter as properties; both go to b0_2 unchanged.
 */
class CategoryListRow(val row : CategoryRow,val adapter: c_2): b0_2(row,adapter)
