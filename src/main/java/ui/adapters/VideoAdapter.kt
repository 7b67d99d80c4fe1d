package ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.f_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.n_2
import androidx.recyclerview.widget.s
import app.ui.binding.VideoItemBinding
import cloud.talrolor.sstream.tv.R
import com.uwetrottmann.tmdb2.entities.Videos
import ui.ClickHandler

class VideoAdapter : s<Videos.Video,
        RecyclerView.b0_2>(diffCallback) {
    class VideoViewHolder(val binding: VideoItemBinding) : RecyclerView.b0_2(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.b0_2, position: Int) {
        /**
         * The cast holds because onCreateViewHolder only returns VideoViewHolder.
         */
        holder as VideoViewHolder
        val video = f(position)
        holder.binding.video = video
        /**
         * The handler gets the holder as well as the video bound at this position.
         */
        holder.a.setOnClickListener(ClickHandler(2, holder, video))

    }



    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.b0_2 {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView attaches the row itself.
        val binding = f_2.b(
            layoutInflater, R.layout.video_item, parent, false, null
        ) as VideoItemBinding

        return VideoViewHolder(binding)
    }

    companion object {
        val diffCallback = object : n_2.e_2<Videos.Video>() {
            // Two entries count as the same video when their ids are equal.
            override fun a(
                oldItem: Videos.Video,
                newItem: Videos.Video
            ): Boolean = oldItem.id == newItem.id

            // Returns true for any two items of the same class, so field changes alone never
            // count.
            override fun b(
                oldItem: Videos.Video,
                newItem: Videos.Video
            ): Boolean = oldItem::class.java == newItem::class.java
        }
    }
}
