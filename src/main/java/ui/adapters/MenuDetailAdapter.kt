/*
 * Shows menu items in a RecyclerView. Each row is inflated from one data-bound layout, and each
 * bind sets the item on the binding and attaches a click dispatcher. ListAdapter diffs each
 * submitted list with MenuDiffCallback.
 */
package ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.episode.MenuItemData
import app.ui.ClickDispatcher
import app.ui.binding.ItemHeaderBinding
import cloud.talrolor.sstream.tv.R

class MenuDetailAdapter(val listener: OnMenuItemClickListener) :
    ListAdapter<MenuItemData, RecyclerView.ViewHolder>(MenuDiffCallback) {

    interface OnMenuItemClickListener {
        fun onItemClick(viewModel: MenuItemData)
    }

    object MenuDiffCallback : DiffUtil.ItemCallback<MenuItemData>() {
        /**
         * Identity here is plain equality, so an item whose fields change counts as a removal plus
         * an insertion rather than an in-place update.
         */
        override fun areItemsTheSame(oldItem: MenuItemData, newItem: MenuItemData): Boolean {
            return oldItem == newItem
        }

        /**
         * This runs only for items that already compared equal, so it always returns true.
         */
        override fun areContentsTheSame(oldItem: MenuItemData, newItem: MenuItemData): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.menu_detail_item, parent, false, null
        ) as ItemHeaderBinding
        return MenuViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only MenuViewHolder instances.
        holder as MenuViewHolder
        val viewModel = getItem(position)
        holder.binding.setViewModel(viewModel)

        // A new dispatcher is set on every bind, so a recycled row reports the item it now shows
        // and not the one it held before.
        holder.itemView.setOnClickListener(ClickDispatcher(2, this, viewModel))
    }

    class MenuViewHolder(val binding: ItemHeaderBinding) : RecyclerView.ViewHolder(binding.root)
}
