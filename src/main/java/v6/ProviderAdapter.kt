/*
 * Shows ProviderEntity rows with the platform's checked list-item layout, one CheckedTextView per
 * row. Binding copies the title and the selected flag into that view and routes clicks to the
 * Listener. DiffCallback matches rows by authority and redraws a row only when its title or
 * selected flag changes.
 */
package v6

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.domain.persistence.entities.ProviderEntity

/**
 * The extension providers list of ExtensionFragment: one checked row per provider, checked when
 * it is selected. A click hands the provider to the listener.
 */
class ProviderAdapter(private val listener: Listener) :
    ListAdapter<ProviderEntity, ProviderAdapter.ProviderViewHolder>(DiffCallback) {

    interface Listener {
        fun onProviderClicked(entity: ProviderEntity)
    }

    class ProviderViewHolder(val textView: CheckedTextView) : RecyclerView.ViewHolder(textView)

    /**
     * The inflated layout's root is cast to CheckedTextView, so the layout must keep that view as
     * its root or the cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProviderViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_checked, parent, false) as CheckedTextView
        return ProviderViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProviderViewHolder, position: Int) {
        val item = getItem(position)
        holder.textView.text = item.title
        holder.textView.isChecked = item.selected
        // The lambda captures the item bound here, so a rebind after a list update replaces the
        // listener with the new entity.
        holder.itemView.setOnClickListener { listener.onProviderClicked(item) }
    }

    companion object DiffCallback : DiffUtil.ItemCallback<ProviderEntity>() {
        /**
         * Authority is the row identity: a provider whose title or check changes keeps its row and
         * is redrawn as a change, not removed and added.
         */
        override fun areItemsTheSame(oldItem: ProviderEntity, newItem: ProviderEntity) =
            oldItem.authority == newItem.authority

        override fun areContentsTheSame(oldItem: ProviderEntity, newItem: ProviderEntity) =
            oldItem.title == newItem.title && oldItem.selected == newItem.selected
    }
}
