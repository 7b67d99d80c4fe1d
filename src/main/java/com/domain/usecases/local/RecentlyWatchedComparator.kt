/*
 * Sorts by focus_at, falling back to watched_at when focus_at is null, largest first because o2's
 * value is compared against o1's, so entities with neither value come last.
 */
package com.domain.usecases.local

import com.domain.persistence.entities.EntityBase
import utils.CursorUtils

internal class RecentlyWatchedComparator : Comparator<EntityBase> {

    override fun compare(o1: EntityBase, o2: EntityBase): Int {
        val o1From = CursorUtils.userAction(o2)?.focus_at ?: CursorUtils.userAction(o2)?.watched_at
        val o2From = CursorUtils.userAction(o1)?.focus_at ?: CursorUtils.userAction(o1)?.watched_at
        return compareValues(o1From, o2From)
    }
}
