/*
 * Binds video entries to data-bound rows and sets a click handler that gets both the holder and
 * the video. ListAdapter diffs submitted lists with diffCallback, matching rows by video id.
 */
package ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.VideoItemBinding
import cloud.talrolor.sstream.tv.R
import com.uwetrottmann.tmdb2.entities.Videos
import ui.ClickHandler

class VideoAdapter : ListAdapter<Videos.Video,
        RecyclerView.ViewHolder>(diffCallback) {
    class VideoViewHolder(val binding: VideoItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * The cast holds because onCreateViewHolder creates only VideoViewHolder instances.
         */
        holder as VideoViewHolder
        val video = getItem(position)
        holder.binding.setVideo(video)
        /**
         * A new handler is set on every bind, so a recycled row carries its current video.
         */
        holder.itemView.setOnClickListener(ClickHandler(2, holder, video))

    }



    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.video_item, parent, false, null
        ) as VideoItemBinding

        return VideoViewHolder(binding)
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<Videos.Video>() {
            // Videos with equal ids take the same row; two videos with null ids also compare
            // equal.
            override fun areItemsTheSame(
                oldItem: Videos.Video,
                newItem: Videos.Video
            ): Boolean = oldItem.id == newItem.id

            // Returns true whenever both videos share a runtime class. For example, a video that
            // keeps its id but gets a new name is not rebound, so the row keeps showing the old
            // name.
            override fun areContentsTheSame(
                oldItem: Videos.Video,
                newItem: Videos.Video
            ): Boolean = oldItem::class.java == newItem::class.java
        }
    }
}
