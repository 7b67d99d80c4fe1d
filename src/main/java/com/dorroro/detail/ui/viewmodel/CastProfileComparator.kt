/*
 * Compares two cast members by the length of their profile path alone.
 */
package com.dorroro.detail.ui.viewmodel

import com.uwetrottmann.tmdb2.entities.CastMember
import java.util.Comparator

// Orders cast members by descending profile path length.
class CastProfileComparator : Comparator<CastMember> {

    override fun compare(left: CastMember?, right: CastMember?): Int {
        val leftPath: String? = left?.profile_path
        val rightPath = right?.profile_path
        // The arguments are swapped to get descending order, and compareValues ranks null lowest,
        // so a member with a path sorts before one whose member or path is null: a path of length
        // 31 against null gives -1.
        return compareValues(rightPath?.length, leftPath?.length)
    }
}
