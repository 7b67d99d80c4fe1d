/*
 * Fills a credit detail screen from a TMDB Person. It binds the person to the fragment's binding
 * first, then starts the known-for credits request. That request's flow is collected in the view
 * model's scope, and each emission goes to a new CastDetailLoadKnownForHandler. Next it fades in
 * the root view and writes the name, the credit count and the birthday with the age into their
 * text views. The fragment's binding and view model must already exist when this observer is
 * invoked.
 */
package com.dorroro.detail.ui

import android.text.format.DateUtils
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.dorroro.detail.ui.viewmodel.CastDetailLoadKnownForHandler
import com.uwetrottmann.tmdb2.entities.Person
import app.request.PersonCreditsRequest
import cloud.talrolor.sstream.tv.R
import com.domain.persistence.entities.MediaType
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.Calendar
import java.util.Date

class CreditPersonObserver(
    private val fragment: CreditDetailFragment
) : (Person) -> Unit {
    /**
     * Binds the person, starts loading known-for credits, fades in the details, and fills in the
     * name, credit count and age.
     */
    override fun invoke(person: Person) {
        fragment.binding.setPerson(person)
        val model = fragment.viewModel
        val request = PersonCreditsRequest.Params(person.id.toInt(), MediaType.PERSON)
        model.personCreditsUseCase.execute(request)
            .onEach { CastDetailLoadKnownForHandler(model).handle(it) }
            .launchIn(model.viewModelScope)
        fragment.binding.root.startAnimation(
            AnimationUtils.loadAnimation(
                fragment.binding.root.context,
                android.R.anim.fade_in
            )
        )
        fragment.binding.root.findViewById<TextView>(R.id.person_name).text = person.name
        // fall back to movie and TV credits when combined credits are empty
        fragment.binding.knownForView.text =
            (person.combined_credits?.cast?.size ?: 0).let { size ->
                if (size == 0) {
                    (person.movie_credits?.cast?.size
                        ?: 0) + (person.tv_credits?.cast?.size ?: 0)
                } else {
                    // For example, with no combined credits, 3 movie cast credits and 2 TV cast
                    // credits, the text is "5". With 7 combined credits, it is "7" and the
                    // separate lists are ignored.
                    size
                }
            }.toString()
        // A null birthday shows the shared "unknown" string instead of a date.
        fragment.binding.birthdayView.text =
            person.birthday?.let {
                val birth = Calendar.getInstance().apply { time = it }
                val today =
                    Calendar.getInstance()
                        .apply { time = Date() }
                // The year difference drops by one while this year's birthday is still ahead. Born
                // 15 June 1980 and today 10 March 2024 gives 2024 − 1980 = 44, and March is before
                // June, so 43.
                val age =
                    (today.get(Calendar.YEAR) - birth.get(Calendar.YEAR))
                        .let { y ->
                            if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH) ||
                                (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH) &&
                                        today.get(Calendar.DAY_OF_MONTH) <
                                        birth.get(Calendar.DAY_OF_MONTH))
                            ) y - 1 else y
                        }
                "${
                    DateUtils.formatDateTime(
                        fragment.context,
                        it.time,
                        DateUtils.FORMAT_SHOW_DATE
                    )
                } ($age years old)"
            } ?: fragment.resources.getString(com.dorroro.ads.R.string.unknown)
    }
}
