/*
 * When a credit is picked, binds it to the credit screen and starts loading details for its
 * person, passing every loaded result to a person handler built on the view model.
 */
package com.dorroro.detail.ui

import com.dorroro.detail.ui.viewmodel.CastDetailLoadPersonHandler
import com.domain.usecases.PersonDetails
import com.uwetrottmann.tmdb2.entities.Credit
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.lifecycle.viewModelScope

class CreditSelectHandler(private val fragment: CreditDetailFragment) : (Credit) -> Unit {
    override fun invoke(credit: Credit) {
        fragment.binding.setCredit(credit)
        val model = fragment.viewModel
        // The person id is read as a Number and narrowed to Int, so an id of 287 becomes
        // PersonParams(287).
        val id = (credit.person.id as Number).toInt()
        // Each selection starts a separate collection in the view model's scope, and a new handler
        // is created for every emitted result.
        val personFlow = model.personDetails.execute(PersonDetails.PersonParams(id))
        // Handle each loaded person inside the view model's scope
        personFlow.onEach { CastDetailLoadPersonHandler(model).handle(it) }
            .launchIn(model.viewModelScope)
    }
}
