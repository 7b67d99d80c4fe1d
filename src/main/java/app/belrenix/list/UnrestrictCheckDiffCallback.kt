package app.belrenix.list

import androidx.recyclerview.widget.DiffUtil
import com.domain.network.api.belrenix.model.UnRestrictCheckObject

/**
 * Item checks compare only the runtime class; content checks compare with equals.
 */
class UnrestrictCheckDiffCallback : DiffUtil.ItemCallback<UnRestrictCheckObject>() {

    override fun areItemsTheSame(oldItem: UnRestrictCheckObject, newItem: UnRestrictCheckObject): Boolean {
        // Any two objects of one class match here.
        return oldItem.javaClass == newItem.javaClass
    }

    override fun areContentsTheSame(oldItem: UnRestrictCheckObject, newItem: UnRestrictCheckObject): Boolean {
        return oldItem == newItem
    }
}
