package ui.paging

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A row of a PagingDataAdapterWrap; bind() shows the item, null while the page is a placeholder. */
abstract class BaseViewHolder(open val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bind(item: Any?)
}
