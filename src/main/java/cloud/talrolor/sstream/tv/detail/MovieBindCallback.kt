/*
 * Fills the movie detail screen from a loaded MovieEntity. It stores the entity on the fragment
 * and binds it to the layout, then sets the tagline, both rating blocks, the certification and the
 * runtime. It then starts loading collections and finally passes the entity to the browse
 * fragment.
 */
package cloud.talrolor.sstream.tv.detail

import android.view.View
import com.domain.persistence.entities.MovieEntity
import extensions.formatRuntime
import com.domain.persistence.entities.MediaType
import app.picker.DateFormats as RatingBinder

class MovieBindCallback(private val fragment: MovieDetailFragment) : (MovieEntity) -> Unit {
    override fun invoke(entity: MovieEntity) {
        fragment.movieEntity = entity
        fragment.binding.setMovie(entity)
        // Only null hides the tagline, so an empty string keeps it visible, whereas a
        // certification is hidden when null, empty or whitespace.
        fragment.binding.tagline.visibility = if (entity.general.tagLine != null) View.VISIBLE else View.GONE
        fragment.binding.tagline.text = entity.general.tagLine
        RatingBinder.bindRating(fragment.binding.layoutTmdbRating, fragment.binding.tmdbRating, entity.rating.tmdbRating, fragment.binding.tmdbVotes, entity.rating.tmdbVotes)
        RatingBinder.bindRating(fragment.binding.layoutImdbRating, fragment.binding.imdbRating, entity.rating.imdbRating, fragment.binding.timdbVotes, entity.rating.imdbVotes)
        if (!entity.general.certification.isNullOrBlank()) {
            fragment.binding.certification.visibility = View.VISIBLE
            fragment.binding.certification.text = entity.general.certification
        } else {
            fragment.binding.certification.visibility = View.GONE
        }
        // A null runtime hides the view; a non-null one sets the text but leaves the visibility
        // unchanged.
        entity.general.runtime?.let {
            fragment.binding.runtime.text = it.toInt().formatRuntime()
        } ?: run {
            fragment.binding.runtime.visibility = View.GONE
        }
        // The IMDb id is used when present; otherwise the Trakt id becomes a whole-number string,
        // for example 1234 becomes "1234". With neither id, no load starts.
        val imdbid = entity.ids.imdbid
        if (imdbid != null) {
            fragment.viewModel.loadCollections(imdbid, MediaType.MOVIE)
        } else {
            entity.ids.traktid?.let {
                fragment.viewModel.loadCollections(it.toInt().toString(), MediaType.MOVIE)
            }
        }
        fragment.detailBrowseFragment.updateEntity(entity)
    }
}
