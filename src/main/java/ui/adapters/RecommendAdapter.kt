/*
 * Binds recommendation entries to data-bound poster rows. Each bind sets the item, hangs a palette
 * listener on the poster image, and sets click and focus listeners on the row. ListAdapter diffs
 * submitted lists with diffCallback, matching rows by their entityBase.
 */
package ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.detail.actions.ClickHandler
import app.episode.RecommendationData
import app.ui.binding.DetailBindingBase
import cloud.talrolor.sstream.tv.R
import com.dorroro.detail.ui.FocusAnimationListener2

class RecommendAdapter : ListAdapter<RecommendationData,
        RecyclerView.ViewHolder>(diffCallback) {
    class RecommendViewHolder(val binding: DetailBindingBase) : RecyclerView.ViewHolder(binding.root) {

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only RecommendViewHolder instances.
        holder as RecommendViewHolder
        val detailItem = getItem(position)
        holder.binding.setDetailItem(detailItem)
        // The listener is rebuilt on each bind with this holder, so palette results reach the
        // holder as currently bound.
        holder.binding.posterImage.setOnLoadedListener(RecommendPaletteListener(holder))
        holder.itemView.apply {
            // Both listeners are replaced on every bind, so a recycled row acts on its current
            // item.
            setOnClickListener(ClickHandler(detailItem, 10))
            onFocusChangeListener = FocusAnimationListener2(1)
        }

    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.recommend_item, parent, false, null
        ) as DetailBindingBase
        return RecommendViewHolder(binding)
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<RecommendationData>() {
            // Items match when their entityBase values are equal, so an entry with an equal
            // entityBase keeps its row across lists.
            override fun areItemsTheSame(
                oldItem: RecommendationData,
                newItem: RecommendationData
            ): Boolean = oldItem.entityBase == newItem.entityBase

            // Returns true whenever both items share a runtime class. A matched item whose other
            // fields change is therefore not rebound, and its row keeps the earlier data.
            override fun areContentsTheSame(
                oldItem: RecommendationData,
                newItem: RecommendationData
            ): Boolean = oldItem::class.java == newItem::class.java
        }
    }
}
