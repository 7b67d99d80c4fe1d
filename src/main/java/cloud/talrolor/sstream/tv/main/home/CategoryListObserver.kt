/*
 * Receives each category list, hands it to the fragment's category row fragment and sets that
 * fragment's two callbacks. Selection goes to an EntityDetailsObserver built on the same fragment.
 * A click starts a screen chosen by the entity's type, passing the entity under "entity" and its
 * general title under "title".
 */
package cloud.talrolor.sstream.tv.main.home

import android.content.Intent
import android.os.Parcelable
import cloud.talrolor.sstream.tv.detail.DetailActivity
import cloud.talrolor.sstream.tv.stream.StreamActivity
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity

class CategoryListObserver(private val myListFragment: MyListFragment2) :
    (List<CategoryEntity>) -> Unit {
    override fun invoke(categories: List<CategoryEntity>) {
        myListFragment.categoryRowFragment.run {
            bindCategories(categories)
            // A new observer is created for every category list, replacing the one set before.
            entitySelectedListener = EntityDetailsObserver(myListFragment)
            // Episodes open StreamActivity directly, while movies and shows open DetailActivity.
            // Any other EntityBase subtype matches no branch, so its click does nothing.
            entityClickListener = { selectedEntity ->
                when (selectedEntity) {
                    is EpisodeEntity,
                    -> {
                        val intent = Intent(
                            myListFragment.requireActivity(), StreamActivity::class.java
                        ).apply {
                            // Each entity type that reaches a branch must implement Parcelable, or
                            // this cast throws ClassCastException.
                            putExtra("entity", selectedEntity as Parcelable)
                            putExtra("title", selectedEntity.general.title)
                        }
                        myListFragment.startActivity(intent)
                    }

                    is MovieEntity,
                    ->
                        (Intent(
                            myListFragment.requireActivity(), DetailActivity::class.java
                        ).apply {
                            putExtra("entity", selectedEntity as Parcelable)
                            putExtra("title", selectedEntity.general.title)
                        }).run {
                            myListFragment.startActivity(this)
                        }

                    is ShowEntity -> (Intent(
                        myListFragment.requireActivity(), DetailActivity::class.java
                    ).apply {
                        putExtra("entity", selectedEntity as Parcelable)
                        putExtra("title", selectedEntity.general.title)
                    }).run {
                        myListFragment.startActivity(this)
                    }
                }
            }
        }
    }
}
