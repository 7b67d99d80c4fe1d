/*
 * Fills the banner area of a MyListFragment2 with one entity's details: certificate, TMDB rating,
 * description, title, release year, duration and banner image. It then moves focus back to the
 * category row view. Each optional field is shown only when it has a value, and is hidden
 * otherwise, so text from a previously shown entity never stays visible. Episodes show their show
 * title plus a subtitle; every other entity shows its display title and hides the subtitle.
 */
package cloud.talrolor.sstream.tv.main.home

import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.domain.persistence.entities.EpisodeEntity
import extensions.formatDuration
import extensions.getBannerUrl
import extensions.getCertificate
import extensions.getDescription
import extensions.getDisplayTitle
import extensions.getDuration
import extensions.getReleaseYear
import extensions.getTmdbRating
import extensions.getTmdbVotes
import com.domain.persistence.entities.EntityBase
import utils.AppUtils

class EntityDetailsObserver(private val fragment: MyListFragment2) : (EntityBase) -> Unit {
    override fun invoke(entity: EntityBase) {
        fragment.binding.txtCertificate.text = entity.getCertificate()
        // A null or blank certificate hides the view instead of showing an empty label.
        fragment.binding.txtCertificate.isVisible = !entity.getCertificate().isNullOrBlank()
        AppUtils.showRating(
            fragment.binding.layoutTmdbRating,
            fragment.binding.tmdbRating,
            entity.getTmdbRating(),
            fragment.binding.tmdbVotes,
            entity.getTmdbVotes()
        )
        fragment.binding.descriptionView.text = entity.getDescription()
        if (entity is EpisodeEntity) {
            fragment.binding.titleView.text = entity.tvShowTitle
            fragment.binding.subTitleView.text = entity.numberTitle
            // The subtitle is turned back on here because the other branch hides it, so moving
            // from a movie to an episode restores it.
            fragment.binding.subTitleView.isVisible = true
        } else {
            fragment.binding.titleView.text = entity.getDisplayTitle()
            fragment.binding.subTitleView.isVisible = false

        }
        if (!entity.getReleaseYear().isNullOrBlank()) {
            fragment.binding.releaseYearView.text = entity.getReleaseYear()
            fragment.binding.releaseYearView.isVisible = true
        } else {
            fragment.binding.releaseYearView.isVisible = false
        }

        // A null or non-positive duration hides it.
        (entity.getDuration()?.toInt() ?: 0).let { duration ->
            if (duration > 0) {
                fragment.binding.durationView.text = duration.formatDuration()
                fragment.binding.durationView.isVisible = true
                // secondaryLabel is shown and hidden together with the duration view in both
                // branches.
                fragment.binding.secondaryLabel.isVisible = true
            } else {
                fragment.binding.durationView.isVisible = false
                fragment.binding.secondaryLabel.isVisible = false
            }
        }

        val imageType = entity.getBannerUrl()
        Glide.with(fragment).load(imageType).into(fragment.binding.bannerImage)

        // Focus goes back to the category rows once the banner has been updated.
        fragment.categoryRowFragment.view!!.apply {
            requestFocus()
        }
    }
}
