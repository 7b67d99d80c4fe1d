/*
 * Forwards clicks on leanback stream row items to the fragment's view model, asking it to resolve
 * the clicked stream.
 */
package cloud.talrolor.sstream.tv.stream

import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import com.domain.persistence.entities.StreamEntity

class StreamItemClickListener(private val streamFragment: StreamFragment) :
    OnItemViewClickedListener {
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // Only StreamEntity items trigger resolution; a null item or any other type is ignored.
        when (item) {
            is StreamEntity -> {
                streamFragment.viewModel.resolveStream(
                    item
                )
            }
        }
    }
}
