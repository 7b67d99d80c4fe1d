/*
 * Splits loaded credits into cast and crew PersonEntity lists, feeds each list to its own adapter,
 * and hides a section's heading when its list is empty.
 */
package com.dorroro.detail.ui

import android.view.View
import com.domain.persistence.entities.PersonEntity
import com.uwetrottmann.tmdb2.entities.Credits

class ShowCreditsHandler(private val fragment: ShowDetailFragment) : (Credits) -> Unit {
    override fun invoke(credits: Credits) {
        val cast = mutableListOf<PersonEntity>()
        // A null cast list is treated like an empty one, so the cast heading is hidden.
        credits.cast?.forEach { cast.add(PersonEntity(it)) }
        fragment.binding.castText.visibility = if (cast.isNotEmpty()) View.VISIBLE else View.GONE
        fragment.castAdapter.submitList(cast)
        val crew = mutableListOf<PersonEntity>()
        credits.crew.forEach { crew.add(PersonEntity(it)) }
        fragment.binding.rewText.visibility = if (crew.isEmpty()) View.GONE else View.VISIBLE
        fragment.crewAdapter.submitList(crew)
    }
}
