package com.dorroro.home.ui.homeTv

import android.support.v4.media.b_2
import com.domain.persistence.entities.EntityBase

/**
 * Same id-only rule as ItemDiffCallback; any non-EntityBase item fails the cast.
 */
class SearchItemDiffCallback : b_2() {
    override fun f(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        return (oldItem as EntityBase).ids == (newItem as EntityBase).ids
    }

    override fun g(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        return (oldItem as EntityBase).ids == (newItem as EntityBase).ids
    }
}
