/*
 * Shows BelreNixTorrentInfoObject values as data-bound rows through the shared ItemAdapter base.
 * It follows the same flow as the downloaded-item adapter. The diff callback picks the rows to
 * rebind, createViewHolder inflates a TorrentInfoBinding and wraps it in TorrentInfoViewHolder,
 * and bind hands the item to the binding and sets the secondary text.
 */
package app.belrenix.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import cloud.talrolor.sstream.tv.R
import app.bindings.TorrentInfoBinding
import com.domain.network.api.belrenix.model.BelreNixTorrentInfoObject
import app.adapter.ItemAdapter
import app.adapter.ItemViewHolder

/**
 * Binds torrent info items into rows inflated from belrenix_torrent_item; clicks go to the given
 * listener.
 */
class TorrentInfoAdapter(itemClickListener: ItemAdapter.ItemClickListener<BelreNixTorrentInfoObject>) :
    ItemAdapter<BelreNixTorrentInfoObject>(
        diffCallback = object : DiffUtil.ItemCallback<BelreNixTorrentInfoObject>() {
            /**
             * Matching is by runtime class alone, so any two items of this type are treated as the
             * same row.
             */
            override fun areItemsTheSame(
                oldItem: BelreNixTorrentInfoObject,
                newItem: BelreNixTorrentInfoObject,
            ): Boolean {
                return oldItem.javaClass == newItem.javaClass
            }

            override fun areContentsTheSame(
                oldItem: BelreNixTorrentInfoObject,
                newItem: BelreNixTorrentInfoObject,
            ): Boolean {
                // Contents count as equal only when the two items are equal.
                return oldItem == newItem
            }
        },
        itemClickListener = itemClickListener
    ) {
    override fun createViewHolder(
        viewType: Int,
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemViewHolder<BelreNixTorrentInfoObject> {
        // Inflates with attachToRoot false, since RecyclerView adds the view to the parent itself.
        // The inflater parameter is not used here.
        val binding = DataBindingUtil.inflate<TorrentInfoBinding>(
            LayoutInflater.from(parent.context),
            R.layout.belrenix_torrent_item,
            parent, false
        )
        return TorrentInfoViewHolder(binding)
    }


    class TorrentInfoViewHolder(private val binding: TorrentInfoBinding) :
        ItemViewHolder<BelreNixTorrentInfoObject>(binding) {
        override fun bind(item: BelreNixTorrentInfoObject) {
            binding.apply {
                torrentInfo = item
                // The label goes into secondaryView, not a number view, with a period appended;
                // for example, a label of 7 becomes "7.".
                secondaryView.text = "$label."
            }
        }
    }
}
