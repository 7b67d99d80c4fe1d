/*
 * Fills a HomeFragment2 banner for one entity as a function object: sets the primary label, passes
 * rating and votes to AppUtils.showTmdbRating, then calls the fragment's showEntity.
 */
package cloud.talrolor.sstream.tv.main.home

import android.view.View
import extensions.primaryLabel
import extensions.tmdbRating
import extensions.tmdbVotes
import com.domain.persistence.entities.EntityBase
import utils.AppUtils

class EntityBinder(private val fragment: HomeFragment2) : (EntityBase) -> Unit {
    override fun invoke(entity: EntityBase) {
        fragment.binding.txtCertificate.text = entity.primaryLabel
        // A null or blank label hides both the label and its dot.
        fragment.binding.txtCertificate.visibility = if (entity.primaryLabel.isNullOrBlank()) View.GONE else View.VISIBLE
        fragment.binding.dotCertificate.visibility = if (entity.primaryLabel.isNullOrBlank()) View.GONE else View.VISIBLE
        AppUtils.showTmdbRating(fragment.binding.layoutTmdbRating, fragment.binding.tmdbRating, entity.tmdbRating, fragment.binding.tmdbVotes, entity.tmdbVotes)
        fragment.showEntity(entity)
    }

}
