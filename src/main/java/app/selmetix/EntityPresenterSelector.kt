/*
 * Picks a card presenter for each Leanback row item from the item's entity type.
 */
package app.selmetix

import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity

class EntityPresenterSelector(activity: FragmentActivity) : PresenterSelector() {

    @JvmField
    val activity = activity

    /**
     * Builds a new presenter on every call, so no presenter is shared between calls; any other
     * item, null included, throws a plain Exception.
     */
    override fun getPresenter(item: Any?): Presenter = when (item) {
        is EpisodeEntity -> EpisodePresenter(activity)
        is MovieEntity -> MoviePresenter(activity)
        is ShowEntity -> ShowPresenter(activity)
        else -> throw Exception("Not support this type")
    }
}
