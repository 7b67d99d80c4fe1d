/*
 * Sorts entities by CursorUtils.title in descending order by swapping the arguments, so null
 * titles come last.
 */
package com.domain.usecases.local

import com.domain.persistence.entities.EntityBase
import utils.CursorUtils

internal class DescendingTitleComparator : Comparator<EntityBase> {
    override fun compare(a: EntityBase, b: EntityBase): Int = compareValues(CursorUtils.title(b), CursorUtils.title(a))
}
