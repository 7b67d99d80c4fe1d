package cloud.talrolor.sstream.tv.detail

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.OnItemViewSelectedListener

class DetailItemSelectedListener(val fragment: DetailBrowseFragment) : OnItemViewSelectedListener {
    /**
     * Passes the selected item on as the selected entity; the view holders and row are ignored.
     */
    override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        fragment.run {
            detailBrowseListener.onEntitySelected(
                entity = item,
            )
        }
    }
}
