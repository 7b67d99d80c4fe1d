package ui.stream

import androidx.recyclerview.widget.DiffUtil
import com.domain.network.api.openSubtitle.models.Data

class SubtitleDiffCallback : DiffUtil.ItemCallback<Data>() {
        /**
         * The class check keeps items of different Data subclasses apart even when their ids
         * match.
         */
        override fun areItemsTheSame(oldItem: Data, newItem: Data): Boolean =
            oldItem::class == newItem::class && oldItem.id == newItem.id

        /**
         * Compares the whole item, so a matched item whose fields differ is reported as changed.
         */
        override fun areContentsTheSame(oldItem: Data, newItem: Data): Boolean =
            oldItem == newItem

}
