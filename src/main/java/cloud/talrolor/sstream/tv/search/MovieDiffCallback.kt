/*
 * Lets leanback's adapter diffing match entities by their id values alone; contents compare the
 * same way, so changed fields under an unchanged id are not treated as a change.
 */
package cloud.talrolor.sstream.tv.search

import androidx.leanback.widget.DiffCallback
import com.domain.persistence.entities.EntityBase
import extensions.id

class MovieDiffCallback : DiffCallback<EntityBase>() {
    override fun areItemsTheSame(oldItem: EntityBase, newItem: EntityBase): Boolean {
        return id(oldItem) == id(newItem)
    }

    override fun areContentsTheSame(oldItem: EntityBase, newItem: EntityBase): Boolean {
        return id(oldItem) == id(newItem)
    }
}
