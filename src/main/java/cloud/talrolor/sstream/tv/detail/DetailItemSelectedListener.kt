package cloud.talrolor.sstream.tv.detail

import androidx.leanback.widget.k0_2

class DetailItemSelectedListener(val fragment: DetailBrowseFragment) : k0_2 {
    /**
     * Passes itemViewHolder on as the selected entity and ignores item.
     */
    override fun a(itemViewHolder: Any?, item: Any?) {
        fragment.run {
            detailBrowseListener.onEntitySelected(
                entity = itemViewHolder,
            )
        }
    }
}
