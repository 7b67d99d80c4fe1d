/*
 * Binds the parent show entity into the episode screen's binding each time one arrives.
 */
package com.dorroro.detail.ui

import com.domain.persistence.entities.ShowEntity

class EpisodeShowHandler(private val fragment: EpisodeDetailFragment) : (ShowEntity) -> Unit {
    override fun invoke(entity: ShowEntity) {
        fragment.binding.bindShow(entity)
    }
}
