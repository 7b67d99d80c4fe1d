package com.dorroro.home.ui.homeTv

import android.support.v4.media.b_2
import com.domain.persistence.entities.EntityBase

/**
 * Both overrides compare only ids; items that aren't EntityBase make the casts throw.
 */
class ItemDiffCallback : b_2() {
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
