/*
 * One sort option; selected is mutable and is part of data-class equality.
 */
package ui.sort

data class SortData(
        val name: String,
        val value: String,
        var selected: Boolean = false
)
