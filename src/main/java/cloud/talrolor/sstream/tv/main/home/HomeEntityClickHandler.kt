/*
 * Opens a screen for an entity clicked in the home category rows. Movies and shows go to
 * DetailActivity, and episodes go straight to StreamActivity. Each intent carries the entity as a
 * Parcelable under "entity" and its general title under "title".
 */
package cloud.talrolor.sstream.tv.main.home

import android.content.Intent
import android.os.Parcelable
import cloud.talrolor.sstream.tv.detail.DetailActivity
import cloud.talrolor.sstream.tv.stream.StreamActivity
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.EntityBase

class HomeEntityClickHandler(private val f: HomeFragment2) : (EntityBase) -> Unit {
    override fun invoke(entity: EntityBase) {
        if (entity is MovieEntity) {
            val intent = Intent(f.requireActivity(), DetailActivity::class.java)
            // The cast requires the entity class to implement Parcelable; otherwise it throws
            // ClassCastException.
            intent.putExtra("entity", entity as Parcelable)
            intent.putExtra("title", entity.general.title)
            f.startActivity(intent)
        } else if (entity is ShowEntity) {
            val intent = Intent(f.requireActivity(), DetailActivity::class.java)
            intent.putExtra("entity", entity as Parcelable)
            intent.putExtra("title", entity.general.title)
            f.startActivity(intent)
        } else if (entity is EpisodeEntity) {
            val intent = Intent(f.requireActivity(), StreamActivity::class.java)
            intent.putExtra("entity", entity as Parcelable)
            intent.putExtra("title", entity.general.title)
            f.startActivity(intent)
        }
    }
}
