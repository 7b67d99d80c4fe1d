package ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.f_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.n_2
import androidx.recyclerview.widget.s
import app.episode.MenuItemData
import app.ui.ClickDispatcher
import app.ui.binding.ItemHeaderBinding
import cloud.talrolor.sstream.tv.R

class MenuDetailAdapter(val listener: OnMenuItemClickListener) :
    s<MenuItemData, RecyclerView.b0_2>(MenuDiffCallback) {

    interface OnMenuItemClickListener {
        fun onItemClick(viewModel: MenuItemData)
    }

    /**
     * Both checks use equals, so an item with any changed field counts as a different item rather
     * than an updated one.
     */
    object MenuDiffCallback : n_2.e_2<MenuItemData>() {
        override fun a(oldItem: MenuItemData, newItem: MenuItemData): Boolean {
            return oldItem == newItem
        }

        override fun b(oldItem: MenuItemData, newItem: MenuItemData): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.b0_2 {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView attaches the row itself.
        val binding = f_2.b(
            layoutInflater, R.layout.menu_detail_item, parent, false, null
        ) as ItemHeaderBinding
        return MenuViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.b0_2, position: Int) {
        // The cast holds because onCreateViewHolder only returns MenuViewHolder.
        holder as MenuViewHolder
        val viewModel = f(position)
        holder.binding.viewModel = viewModel

        // The click handler gets this adapter and the item bound at this position.
        holder.a.setOnClickListener(ClickDispatcher(2, this, viewModel))
    }

    class MenuViewHolder(val binding: ItemHeaderBinding) : RecyclerView.b0_2(binding.root)
}
