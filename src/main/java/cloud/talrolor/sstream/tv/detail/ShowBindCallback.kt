/*
 * Fills the show detail screen from a loaded ShowEntity, following the same steps as the movie
 * binding. It stores the entity and binds it, sets the tagline, both ratings, the certification
 * and the runtime, and requests collections. It then passes the stored entity to the browse
 * fragment.
 */
package cloud.talrolor.sstream.tv.detail

import android.view.View
import com.domain.persistence.entities.ShowEntity
import extensions.formatRuntime
import com.domain.persistence.entities.MediaType
import app.picker.DateFormats as RatingBinder

class ShowBindCallback(private val fragment: ShowDetailFragment2) : (ShowEntity) -> Unit {
    override fun invoke(entity: ShowEntity) {
        fragment.showEntity = entity
        fragment.binding.setShow(entity)
        // The tagline is hidden only when null, so an empty tagline stays visible.
        fragment.binding.tagline.visibility = if (entity.general.tagLine != null) View.VISIBLE else View.GONE
        fragment.binding.tagline.text = entity.general.tagLine
        RatingBinder.bindRating(
            fragment.binding.layoutTmdbRating,
            fragment.binding.tmdbRating,
            entity.rating.tmdbRating,
            fragment.binding.tmdbVotes,
            entity.rating.tmdbVotes
        )
        RatingBinder.bindRating(
            fragment.binding.layoutImdbRating,
            fragment.binding.imdbRating,
            entity.rating.imdbRating,
            fragment.binding.timdbVotes,
            entity.rating.imdbVotes
        )

        // A null, empty or whitespace-only certification hides its view.
        if (!entity.general.certification.isNullOrBlank()) {
            fragment.binding.certification.visibility = View.VISIBLE
            fragment.binding.certification.text = entity.general.certification
        } else {
            fragment.binding.certification.visibility = View.GONE
        }
        // A null runtime hides the view; otherwise the runtime is truncated to an Int and
        // formatted, and the visibility is left as it was.
        entity.general.runtime?.let {
            fragment.binding.runtime.text = it.toInt().formatRuntime()
        } ?: run {
            fragment.binding.runtime.visibility = View.GONE
        }
        // Collections are requested with MediaType.MOVIE, keyed by the IMDb id or else by the
        // Trakt id as a whole-number string. When both ids are null, nothing is requested.
        val imdbid = entity.ids.imdbid
        if (imdbid != null) {
            fragment.viewModel.loadCollections(imdbid, MediaType.MOVIE)
        } else {
            entity.ids.traktid?.let {
                fragment.viewModel.loadCollections(it.toInt().toString(), MediaType.MOVIE)
            }
        }

        // fragment.showEntity was set to this entity at the start, so the browse fragment receives
        // the same value.
        fragment.detailBrowseFragment.updateEntity(fragment.showEntity)
    }
}
