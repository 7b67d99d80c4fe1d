package cloud.talrolor.sstream.tv.detail

import androidx.leanback.widget.b0_2
import androidx.leanback.widget.j0_2

class DetailItemClickListener(val fragment: DetailBrowseFragment) : j0_2 {
    /**
     * Passes viewHolder on as the clicked entity and ignores item.
     */
    override fun t(viewHolder: Any?, item: b0_2?) {
        fragment.run {
            detailBrowseListener.onEntityClicked(
                entity = viewHolder,
            )
        }
    }
}
