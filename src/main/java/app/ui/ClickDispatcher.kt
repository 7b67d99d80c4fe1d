package app.ui

import android.view.View
import app.episode.MenuItemData
import ui.adapters.MenuDetailAdapter

/**
 * The click of a list row; type says which: 2 is a row of the detail menu, whose item goes to the
 * adapter's listener.
 */
class ClickDispatcher(private val type: Int, private val owner: Any, private val item: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            2 -> (owner as MenuDetailAdapter).listener.onItemClick(item as MenuItemData)
        }
    }
}
