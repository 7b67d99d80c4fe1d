/*
 * Paging adapter for a mixed list of movies, shows and episodes. The DiffUtil callback treats two
 * items as the same only when they share a runtime class and equal ids. getItemViewType turns each
 * item's class into a MediaType code, and onCreateItemViewHolder uses that code to pick the layout
 * and holder. Each new holder also gets a focus animation listener.
 */
package ui.mediaList

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil

import cloud.talrolor.sstream.tv.R

import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity

import ui.paging.BaseViewHolder
import ui.paging.PagingDataAdapterWrap

import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.MediaType

import ui.holder.EpisodePlaceHolder
import ui.holder.MoviePlaceHolder
import ui.holder.ShowPlaceHolder

import app.tv.databinding.BaseEpisodeItemBinding
import app.tv.databinding.BaseMovieItemBinding
import app.tv.databinding.ShowCardBinding
import com.dorroro.detail.ui.FocusAnimationListener

class MediaListAdapter(itemListener: PagingDataAdapterWrap.PagingItemClickListener<EntityBase>) :
    PagingDataAdapterWrap<EntityBase>(object : DiffUtil.ItemCallback<EntityBase>() {
            override fun areItemsTheSame(oldItem: EntityBase, newItem: EntityBase): Boolean {
                // The class check runs first, so the casts below cannot fail. Any other EntityBase
                // subclass, or items of two different classes, give false.
                if (oldItem::class.java == newItem::class.java) {
                    when (oldItem) {
                        is MovieEntity -> return oldItem.ids == (newItem as MovieEntity).ids
                        is ShowEntity -> return oldItem.ids == (newItem as ShowEntity).ids
                        is EpisodeEntity -> return oldItem.ids == (newItem as EpisodeEntity).ids
                    }
                }
                return false
            }

            override fun areContentsTheSame(
                oldItem: EntityBase,
                newItem: EntityBase
            ): Boolean {
                // This is the same test as areItemsTheSame: matching class and equal ids. Other
                // fields are not compared.
                if (oldItem::class.java == newItem::class.java) {
                    when (oldItem) {
                        is MovieEntity -> return oldItem.ids == (newItem as MovieEntity).ids
                        is ShowEntity -> return oldItem.ids == (newItem as ShowEntity).ids
                        is EpisodeEntity -> return oldItem.ids == (newItem as EpisodeEntity).ids
                    }
                }
                return false
            }
        }, itemListener) {


    // The codes returned here must match the branches in onCreateItemViewHolder. An item of any
    // other type falls back to the movie code, so it is drawn with the movie layout.
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is MovieEntity -> {
                MediaType.MOVIE.type
            }
            is ShowEntity -> {
                MediaType.SHOW.type
            }
            is EpisodeEntity -> {
                MediaType.EPISODE.type
            }
            else -> MediaType.MOVIE.type
        }

    override fun onCreateItemViewHolder(viewType: Int, inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        // The inflater parameter is shadowed by a fresh one built from the parent's context.
        val inflater = LayoutInflater.from(parent.context)
        val holder =
            when (viewType) {
                MediaType.MOVIE.type -> {
                    val itemBinding = DataBindingUtil.inflate<BaseMovieItemBinding>(inflater, R.layout.movie_item, parent, false, null)
                    MoviePlaceHolder(itemBinding)
                }
                MediaType.SHOW.type -> {
                    val itemBinding = DataBindingUtil.inflate<ShowCardBinding>(inflater, R.layout.show_item, parent, false, null)
                    ShowPlaceHolder(itemBinding)
                }
                MediaType.EPISODE.type -> {
                    val itemBinding = DataBindingUtil.inflate<BaseEpisodeItemBinding>(inflater, R.layout.episode_item, parent, false, null)
                    EpisodePlaceHolder(itemBinding)
                }
                else -> throw Exception("no view for this item")
            }
        // The listener is set once per created holder, not on every bind, so recycled views keep
        // it.
        holder.itemView.onFocusChangeListener = FocusAnimationListener(0)
        return holder
    }
}
