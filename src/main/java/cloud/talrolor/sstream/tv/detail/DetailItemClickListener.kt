package cloud.talrolor.sstream.tv.detail

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.OnItemViewClickedListener

class DetailItemClickListener(val fragment: DetailBrowseFragment) : OnItemViewClickedListener {
    /**
     * Passes the clicked item on as the clicked entity; the view holders and row are ignored.
     */
    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        fragment.run {
            detailBrowseListener.onEntityClicked(
                entity = item,
            )
        }
    }
}
