/*
 * Passes each received ShowEntity directly to the browse fragment's updateEntity and does nothing
 * else.
 */
package cloud.talrolor.sstream.tv.detail

import com.domain.persistence.entities.ShowEntity

class ShowRowCallback(private val fragment: ShowDetailFragment2) : (ShowEntity) -> Unit {
    override fun invoke(show: ShowEntity) {
        fragment.detailBrowseFragment.updateEntity(show)
    }
}
