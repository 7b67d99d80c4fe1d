package com.dorroro.stream.ui

import com.domain.persistence.entities.StreamEntity

// Orders streams from the highest quality to the lowest
class QualityComparator<T> : Comparator<T> {
    override fun compare(firstStream: T, secondStream: T): Int {
        // Arguments are swapped, so a higher quality ordinal sorts first; non-StreamEntity values
        // throw ClassCastException.
        return compareValues((secondStream as StreamEntity).quality.ordinal, (firstStream as StreamEntity).quality.ordinal)
    }
}
