package app.list

import app.adapter.ItemAdapter
import com.domain.network.api.belrenix.model.BelreNixDownloadedObjectItem

/** Holds the listener of the Real-Debrid downloaded files list. */
abstract class BaseListFragment {

    /** A click plays the file; a long click opens it. */
    interface ItemListener : ItemAdapter.ItemClickListener<BelreNixDownloadedObjectItem> {
        fun onItemClick(item: Any?)
        fun playDownload(item: Any?)

        override fun onItemClicked(item: BelreNixDownloadedObjectItem) = playDownload(item)
        override fun onItemLongClicked(item: BelreNixDownloadedObjectItem) = onItemClick(item)
    }
}
