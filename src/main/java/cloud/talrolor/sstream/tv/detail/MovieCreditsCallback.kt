/*
 * Converts TMDb Credits into PersonEntity lists and adds them to the browse fragment as two rows,
 * cast first and then crew.
 */
package cloud.talrolor.sstream.tv.detail

import com.domain.persistence.entities.PersonEntity
import com.uwetrottmann.tmdb2.entities.Credits

class MovieCreditsCallback(private val fragment: MovieDetailFragment) : (Credits) -> Unit {
    override fun invoke(credits: Credits) {
        val cast: MutableList<PersonEntity> = ArrayList()
        val crew: MutableList<PersonEntity> = ArrayList()
        // The !! throws on a null cast list before any row is added; a null crew list still leaves
        // the cast row in place.
        for (cast1 in credits.cast!!) {
            cast.add(PersonEntity(cast1))
        }
        fragment.detailBrowseFragment.addCastRow(cast)

        for (crew1 in credits.crew!!) {
            crew.add(PersonEntity(crew1))
        }
        fragment.detailBrowseFragment.addCrewRow(crew)
    }
}
