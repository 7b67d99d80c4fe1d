/*
 * Compares leanback row items by casting both to EntityBase and checking that their getIds()
 * results are equal.
 */
package com.dorroro.home.ui.homeTv

import androidx.leanback.widget.DiffCallback
import extensions.getIds
import com.domain.persistence.entities.EntityBase

class ItemDiffCallback : DiffCallback<Any>() {
    override fun areItemsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        return (oldItem as EntityBase).getIds() == (newItem as EntityBase).getIds()
    }

    override fun areContentsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        // Contents use the same ID check, so an item with the same IDs counts as unchanged.
        return (oldItem as EntityBase).getIds() == (newItem as EntityBase).getIds()
    }
}
