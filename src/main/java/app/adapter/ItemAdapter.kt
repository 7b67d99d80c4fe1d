/*
 * Binds paged items into holders that subclasses create, and wires each bound row's click and long
 * click to one shared listener. onCreateViewHolder only supplies an inflater built from the
 * parent's context; onBindViewHolder binds the item first and then sets both listeners.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

/**
 * A paging adapter whose subclasses only create the row holders; a click on a row goes to the
 * listener, a long click too.
 */
abstract class ItemAdapter<T : Any>(
    diffCallback: DiffUtil.ItemCallback<T>,
    private val itemClickListener: ItemClickListener<T>
) : PagingDataAdapter<T, ItemViewHolder<T>>(diffCallback) {

    interface ItemClickListener<T> {
        fun onItemClicked(item: T)
        fun onItemLongClicked(item: T)
    }

    abstract fun createViewHolder(viewType: Int, inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder<T>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<T> =
        createViewHolder(viewType, LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: ItemViewHolder<T>, position: Int) {
        // Paging returns null for a placeholder that is not loaded yet; such a row is neither
        // bound nor given listeners.
        val item = getItem(position) ?: return
        holder.bind(item)
        holder.itemView.setOnClickListener { itemClickListener.onItemClicked(item) }
        holder.itemView.setOnLongClickListener {
            itemClickListener.onItemLongClicked(item)
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }
    }
}
