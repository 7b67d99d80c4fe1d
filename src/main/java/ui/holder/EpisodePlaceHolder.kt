package ui.holder

import app.tv.databinding.BaseEpisodeItemBinding
import com.domain.persistence.entities.EpisodeEntity
import ui.paging.BaseViewHolder

/** A Episode row of MediaListAdapter. */
class EpisodePlaceHolder(override val binding: BaseEpisodeItemBinding) : BaseViewHolder(binding) {
    override fun bind(item: Any?) {
        binding.setEpisode(item as EpisodeEntity?)
        binding.executePendingBindings()
    }
}
