/*
 * Sorts by the user action's watchlist_at, largest first through swapped arguments, so entities
 * without a value come last.
 */
package com.domain.usecases.local

import com.domain.persistence.entities.EntityBase
import utils.CursorUtils

internal class WatchlistComparator : Comparator<EntityBase> {
    override fun compare(o1: EntityBase, o2: EntityBase): Int = compareValues(CursorUtils.userAction(o2)?.watchlist_at, CursorUtils.userAction(o1)?.watchlist_at)
}
