/*
 * Matches row items for leanback diffing by casting both to EntityBase and comparing getIds(), for
 * both identity and contents.
 */
package com.dorroro.home.ui.homeTv

import androidx.leanback.widget.DiffCallback
import extensions.getIds
import com.domain.persistence.entities.EntityBase

class SearchItemDiffCallback : DiffCallback<Any>() {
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
        return (oldItem as EntityBase).getIds() == (newItem as EntityBase).getIds()
    }
}
