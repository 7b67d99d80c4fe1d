/*
 * Hands each MovieEntity it receives straight to the browse fragment's updateEntity, with no other
 * work.
 */
package cloud.talrolor.sstream.tv.detail

import com.domain.persistence.entities.MovieEntity

class MovieRowCallback(private val fragment: MovieDetailFragment) : (MovieEntity) -> Unit{
    override fun invoke(mediaBase: MovieEntity) {
        fragment.detailBrowseFragment.updateEntity(mediaBase)
    }
}
