/*
 * Holds a person screen's state in three MutableLiveData holders, for a list of recommendation
 * items, a Person and a Credit, beside three injected request objects exposed as public
 * properties.
 */
package com.dorroro.detail.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.LoadingViewModel
import app.episode.RecommendationData
import app.request.PersonCreditsRequest
import com.domain.usecases.LoadCredit
import com.domain.usecases.PersonDetails
import com.uwetrottmann.tmdb2.entities.Credit
import com.uwetrottmann.tmdb2.entities.Person

class CastDetailViewModel(
    val personCreditsUseCase: PersonCreditsRequest,
    val getPersonUseCase: LoadCredit,
    val personDetails: PersonDetails
) : LoadingViewModel() {
    val castList = MutableLiveData<List<RecommendationData>>()
    val person = MutableLiveData<Person>()
    val credit = MutableLiveData<Credit>()
}
