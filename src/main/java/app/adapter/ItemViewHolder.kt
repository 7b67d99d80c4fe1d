package app.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A row of an [ItemAdapter] that shows one item; [label] is its number in the list, from 1. */
abstract class ItemViewHolder<T>(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    val label: Int
        get() = bindingAdapterPosition + 1

    abstract fun bind(item: T)
}
