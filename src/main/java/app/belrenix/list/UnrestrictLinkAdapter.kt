/*
 * Lists UnRestrictCheckObject entries in a plain ListAdapter, using UnrestrictCheckDiffCallback to
 * decide which rows to rebind. Each row inflates belrenix_link_item into an
 * UnRestrictCheckBinding. On every bind the adapter fills in the item, a formatted file size and a
 * label, then points the row's click at onLinkClick with that row's item.
 */
package app.belrenix.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cloud.talrolor.sstream.tv.R
import app.adapter.ItemViewHolder
import app.bindings.UnRestrictCheckBinding
import app.utils.SizeFormatter
import com.domain.network.api.belrenix.model.UnRestrictCheckObject

/**
 * onLinkClick receives the item shown in the row that was clicked.
 */
class UnrestrictLinkAdapter(
    val onLinkClick: (UnRestrictCheckObject) -> Unit
) :
    ListAdapter<UnRestrictCheckObject, RecyclerView.ViewHolder>(UnrestrictCheckDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<UnRestrictCheckBinding>(
            LayoutInflater.from(parent.context),
            R.layout.belrenix_link_item,
            parent,
            false
        )
        return UnrestrictLinkViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The click listener is set again on every bind, replacing the old one. A recycled row
        // therefore reports its current item, not the one it showed before.
        val unrestricted = getItem(position)
        (holder as UnrestrictLinkViewHolder).bind(unrestricted)
        holder.itemView.setOnClickListener {
            onLinkClick(unrestricted)
        }
    }

    class UnrestrictLinkViewHolder(val binding: UnRestrictCheckBinding) :
        ItemViewHolder<UnRestrictCheckObject>(binding) {
        override fun bind(item: UnRestrictCheckObject) {
            binding.apply {
                unRestrictCheck = item
                // Size text comes from SizeFormatter applied to filesize; the raw value is not
                // shown.
                sizeView.text = SizeFormatter.formatSize(item.filesize)
                numberView.text = "$label."
            }
        }
    }
}
