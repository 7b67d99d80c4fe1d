/*
 * On click, passes the item at the stored position of the adapter's list to onItemClick.
 */
package ui.sort

import android.view.View

class SortItemClickListener(val adapter: SortAdapter, val position: Int): View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemClick(adapter.items[position], position)
    }
}
