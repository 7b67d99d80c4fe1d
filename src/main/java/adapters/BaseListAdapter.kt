package adapters

import app.adapter.ItemAdapter
import com.domain.network.api.belrenix.model.BelreNixTorrentInfoObject

/** Holds the listener of the Real-Debrid torrent list. */
abstract class BaseListAdapter {

    /** A click asks for the torrent's links; a long click opens the torrent. */
    interface OnItemListener : ItemAdapter.ItemClickListener<BelreNixTorrentInfoObject> {
        fun onTorrentClicked(rdTorrentInfoObject: Any?)
        fun onTorrentInfoReceived(torrentInfoObject: Any?)

        override fun onItemClicked(item: BelreNixTorrentInfoObject) = onTorrentInfoReceived(item)
        override fun onItemLongClicked(item: BelreNixTorrentInfoObject) = onTorrentClicked(item)
    }
}
