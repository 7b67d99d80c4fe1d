/*
 * Shows BelreNixDownloadedObjectItem values as data-bound rows through the shared ItemAdapter
 * base. When the list changes, the diff callback decides which rows must be rebound.
 * createViewHolder inflates one DownloadedItemBinding per row and wraps it in
 * DownloadedViewHolder. That holder's bind puts the item into the binding and writes the row's
 * label text.
 */
package app.belrenix.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import cloud.talrolor.sstream.tv.R
import app.bindings.DownloadedItemBinding
import com.domain.network.api.belrenix.model.BelreNixDownloadedObjectItem
import app.adapter.ItemAdapter
import app.adapter.ItemViewHolder

/**
 * Binds Real-Debrid downloaded items into rows inflated from belrenix_downloaded_item; clicks go
 * to the given listener.
 */
class DownloadedItemAdapter(itemClickListener: ItemAdapter.ItemClickListener<BelreNixDownloadedObjectItem>) :
    ItemAdapter<BelreNixDownloadedObjectItem>(
        diffCallback = object : DiffUtil.ItemCallback<BelreNixDownloadedObjectItem>() {
            /**
             * Two items count as the same row whenever they have the same runtime class, whatever
             * their fields are. Identity therefore never tells two rows of this list apart, and
             * only the contents check below decides whether a row changes.
             */
            override fun areItemsTheSame(
                oldItem: BelreNixDownloadedObjectItem,
                newItem: BelreNixDownloadedObjectItem,
            ): Boolean {
                return oldItem.javaClass == newItem.javaClass
            }

            override fun areContentsTheSame(
                oldItem: BelreNixDownloadedObjectItem,
                newItem: BelreNixDownloadedObjectItem,
            ): Boolean {
                // Compares with equals, so items whose contents differ are rebound.
                return oldItem == newItem
            }
        },
        itemClickListener = itemClickListener
    ) {
    override fun createViewHolder(
        viewType: Int,
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemViewHolder<BelreNixDownloadedObjectItem> {
        // This uses LayoutInflater.from(parent.context) rather than the inflater parameter.
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = DataBindingUtil.inflate<DownloadedItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.belrenix_downloaded_item,
            parent, false
        )
        return DownloadedViewHolder(binding)
    }


    class DownloadedViewHolder(private val binding: DownloadedItemBinding) :
        ItemViewHolder<BelreNixDownloadedObjectItem>(binding) {
        override fun bind(item: BelreNixDownloadedObjectItem) {
            binding.apply {
                downloadedItem = item
                // The label gets a trailing period; for example, a label of 3 shows as "3.".
                numberView.text = "$label."
            }
        }
    }
}
