/*
 * A singleton callback that ignores every nullable EpisodeEntity passed to it.
 */
package cloud.talrolor.sstream.tv.detail

import com.domain.persistence.entities.EpisodeEntity

object NoOpEpisodeCallback : (EpisodeEntity?) -> Unit {
    override fun invoke(p1: EpisodeEntity?) {
        // no op
    }
}
