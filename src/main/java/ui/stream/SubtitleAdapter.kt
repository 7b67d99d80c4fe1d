/*
 * Lists subtitle Data items. Diffing uses SubtitleDiffCallback, which matches items by class and
 * id and then compares them with full equality. Binding pushes each item into its data-binding
 * layout and sets a click listener that hands that item to the callback.
 */
package ui.stream

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cloud.talrolor.sstream.tv.R
import com.domain.network.api.openSubtitle.models.Data
import holders.BindingHolder

class SubtitleAdapter(
    val callback: (Data) -> Unit
) : ListAdapter<Data, RecyclerView.ViewHolder>(SubtitleDiffCallback()) {

    class SubtitleViewHolder(
        val binding: app.ui.bindings.SubtitleItemBindingBase
    ) : BindingHolder<Data>(binding) {
        /**
         * onBindViewHolder sets the binding data directly and does not call this method.
         */
        override fun bind(data: Data) {
            binding.setData(data)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder always creating a SubtitleViewHolder. Any other
        // holder type would throw ClassCastException here.
        val item = holder as SubtitleViewHolder
        val data = getItem(position)
        item.binding.setData(data)
        holder.itemView.apply {
            // The click reports the Data captured at bind time, which stays current because
            // rebinding replaces this listener.
            setOnClickListener { view ->
                callback(data)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            DataBindingUtil.inflate<app.ui.bindings.SubtitleItemBindingBase>(
                LayoutInflater.from(parent.context),
                R.layout.subtitle_item,
                parent,
                false,
                null
            )
        return SubtitleViewHolder(binding)
    }
}
