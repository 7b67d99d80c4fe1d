package sort

/** An element that KeyComparator orders. */
interface SortableEntry
