package ui

import sort.SortableEntry

class KeyComparator<T> : Comparator<T> {
    override fun compare(left : T, right : T) : Int {
        // Elements that are not SortableEntry throw ClassCastException here.
        left as SortableEntry
        right as SortableEntry
        // The ordering key is always absent, so every pair compares as equal.
        return compareValues<Int>(null, null)
    }
}
