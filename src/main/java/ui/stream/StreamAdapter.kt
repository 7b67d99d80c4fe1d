/*
 * Shows StreamEntity rows in a RecyclerView list. Each row is labelled with its toString and
 * coloured by premium status. Clicks, long presses and key events from a row are forwarded to a
 * single StreamActionListener. The adapter also holds the double-press timing state that every
 * DoublePressKeyListener it creates reads and updates.
 */
package ui.stream

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.bindings.StreamItemBinding
import com.domain.persistence.entities.StreamEntity
import com.dorroro.ads.R
import utils.CursorUtils

class StreamAdapter(
    val listener: StreamActionListener
) : ListAdapter<StreamEntity, StreamAdapter.StreamViewHolder>(StreamDiffCallback) {

    /**
     * Epoch millis of the most recent up press. Zero means no press has happened yet.
     */
    var lastUpTime = 0L
    /**
     * Window of 100 ms. The check is inclusive, so presses exactly 100 ms apart still count as a
     * double press.
     */
    val doublePressWindowMs = 10 * 10L

    interface StreamActionListener {
        fun onItemClick(item: StreamEntity)
        fun onItemLongClick(item: StreamEntity)
        fun onDoublePressUp()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StreamViewHolder {
        val binding =
            DataBindingUtil.inflate<StreamItemBinding>(
                LayoutInflater.from(parent.context),
                cloud.talrolor.sstream.tv.R.layout.stream_item,
                parent,
                false,
                null
            )
        return StreamViewHolder(binding, parent.context)
    }

    override fun onBindViewHolder(holder: StreamViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            executePendingBindings()
            text.text = item.toString()
        }

        // A premiumType above zero selects the accent colour. Zero or a negative value falls back
        // to colorOnPrimary.
        val color = if (item.premiumType > 0) {
            CursorUtils.getColorAttr(holder.binding.text, R.attr.colorAccent)
        } else {
            CursorUtils.getColorAttr(holder.binding.text, R.attr.colorOnPrimary)
        }

        holder.binding.text.setTextColor(color)

        // Fresh listeners are attached on every bind, replacing the previous row's listeners. Each
        // one captures the item bound at that moment.
        holder.itemView.apply {
            setOnClickListener { listener.onItemClick(item) }
            setOnLongClickListener(StreamLongClickListener(this@StreamAdapter, item))
            setOnKeyListener(DoublePressKeyListener(this@StreamAdapter))
        }
    }

    class StreamViewHolder(
        val binding: StreamItemBinding,
        context: Context
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Identity is the originalUrl, so a changed URL counts as a removal plus an insertion. Only
     * originalUrl and fileSize decide whether a matched row is rebound.
     */
    companion object StreamDiffCallback : DiffUtil.ItemCallback<StreamEntity>() {
        override fun areItemsTheSame(oldItem: StreamEntity, newItem: StreamEntity): Boolean =
            oldItem.originalUrl == newItem.originalUrl

        override fun areContentsTheSame(oldItem: StreamEntity, newItem: StreamEntity): Boolean =
            oldItem.originalUrl == newItem.originalUrl && oldItem.fileSize == newItem.fileSize
    }
}
