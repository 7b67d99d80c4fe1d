/*
 * Sorts entities by CursorUtils.title in ascending order; compareValues puts null titles before
 * any title.
 */
package com.domain.usecases.local

import com.domain.persistence.entities.EntityBase
import utils.CursorUtils

internal class AscendingTitleComparator : Comparator<EntityBase> {
    override fun compare(a: EntityBase, b: EntityBase): Int = compareValues(CursorUtils.title(a), CursorUtils.title(b))
}
