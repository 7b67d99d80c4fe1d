/*
 * Takes a list of items and, when it is not empty, wraps them in a new ItemRow and places that row
 * second in the browse fragment's root adapter; an empty list changes nothing.
 */
package cloud.talrolor.sstream.tv.detail

import androidx.leanback.widget.ArrayObjectAdapter
import app.ui.screens.MediaPresenterSelector
import rows.ItemRow

class FirstRowCallback(private val fragment: ShowDetailFragment2) : (List<Any>) -> Unit {
    override fun invoke(items: List<Any>) {
        val browseFragment = fragment.detailBrowseFragment
        if (items.isNotEmpty()) {
            val row = ItemRow(ArrayObjectAdapter(MediaPresenterSelector(browseFragment.requireContext())), 1)
            row.itemAdapter.addAll(0, items)
            browseFragment.rootAdapter.add(row)
            val index = browseFragment.rootAdapter.indexOf(row)
            // The row is appended at the end first, so with four rows it moves from index 4 to
            // index 1.
            browseFragment.rootAdapter.move(index, 1)
        }
    }
}
