/*
 * Forwards a clicked show to HomeFragment2.showEntity and expects a non-null show.
 */
package cloud.talrolor.sstream.tv.main.home

import com.domain.persistence.entities.ShowEntity

class ShowClickObserver(private val fragment: HomeFragment2) :
    (ShowEntity?) -> Unit {
    override fun invoke(show: ShowEntity?) {
        fragment.showEntity(show!!)
    }
}
