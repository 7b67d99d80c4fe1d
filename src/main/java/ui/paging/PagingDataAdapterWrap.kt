package ui.paging

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.domain.persistence.entities.EntityBase

/**
 * A paging adapter whose subclasses only create the row holders. A click on a row asks the
 * listener to open the item's detail; a long click selects it.
 */
abstract class PagingDataAdapterWrap<T : Any>(
    diffCallback: DiffUtil.ItemCallback<T>,
    val itemListener: PagingItemClickListener<T>
) : PagingDataAdapter<T, BaseViewHolder>(diffCallback) {

    interface PagingItemClickListener<T> {
        fun onItemSelected(item: Any)
        fun navigateToDetail(item: Any)
    }

    /** The listener of a list of entities (BrowseFragment). */
    interface ItemListener : PagingItemClickListener<EntityBase>

    /** Width of a row in pixels; 0 keeps the width of the layout. */
    var widthPx = 0

    abstract fun onCreateItemViewHolder(viewType: Int, inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = onCreateItemViewHolder(viewType, LayoutInflater.from(parent.context), parent)
        if (widthPx > 0) holder.itemView.layoutParams?.width = widthPx
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        holder.itemView.setOnClickListener { item?.let { itemListener.navigateToDetail(it) } }
        holder.itemView.setOnLongClickListener {
            item?.let { itemListener.onItemSelected(it) }
            item != null
        }
    }
}
