package ui.holder

import app.tv.databinding.BaseMovieItemBinding
import com.domain.persistence.entities.MovieEntity
import ui.paging.BaseViewHolder

/** A Movie row of MediaListAdapter. */
class MoviePlaceHolder(override val binding: BaseMovieItemBinding) : BaseViewHolder(binding) {
    override fun bind(item: Any?) {
        binding.setMovie(item as MovieEntity?)
        binding.executePendingBindings()
    }
}
