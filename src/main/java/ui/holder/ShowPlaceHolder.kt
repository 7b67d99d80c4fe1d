package ui.holder

import app.tv.databinding.ShowCardBinding
import com.domain.persistence.entities.ShowEntity
import ui.paging.BaseViewHolder

/** A Show row of MediaListAdapter. */
class ShowPlaceHolder(override val binding: ShowCardBinding) : BaseViewHolder(binding) {
    override fun bind(item: Any?) {
        binding.setShow(item as ShowEntity?)
        binding.executePendingBindings()
    }
}
