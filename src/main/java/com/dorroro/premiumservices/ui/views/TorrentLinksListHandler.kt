/*
 * Callback for a fetched link list that opens the links bottom sheet with that list and sends the
 * user's selection back to the torrent fragment.
 */
package com.dorroro.premiumservices.ui.views

import androidx.core.os.bundleOf
import com.domain.network.api.belrenix.model.UnRestrictCheckObject

class TorrentLinksListHandler(private val fragment: RDTorrentFragment) : (List<UnRestrictCheckObject>) -> Unit {
    override fun invoke(links: List<UnRestrictCheckObject>) {
        // An empty list opens nothing and leaves any earlier sheet reference in place.
        if (links.isNotEmpty()) {
            // Kept on the fragment so that error handling can reach the sheet's view.
            fragment.torrentItemListener = BelreNixLinksBottomSheet().apply {
                arguments = bundleOf("unRestrictCheckObjects" to links, "entityBase" to null)
                linkListener = fragment
            }
            fragment.torrentItemListener?.show(fragment.parentFragmentManager, "file_items_bottom_sheet")
        }
    }
}
