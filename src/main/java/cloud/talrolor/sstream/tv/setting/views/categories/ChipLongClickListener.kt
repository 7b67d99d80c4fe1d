/*
 * Handles long clicks on category chips. It reads the CategoryEntity from the chip's tag and opens
 * browseFragment with the entity and its name as the title. The type chosen at construction
 * decides how the target fragment navigates. The event is reported as handled in every case.
 */
package cloud.talrolor.sstream.tv.setting.views.categories

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.navigation.navigateWithBundle
import app.navigation.openInGraph
import app.ui.BindingFragment
import cloud.talrolor.sstream.tv.R
import com.domain.persistence.entities.CategoryEntity
import com.google.android.material.chip.Chip

class ChipLongClickListener(
    private val target: BindingFragment<*>,
    type: Int
) : View.OnLongClickListener {

    /**
     * Assigned once in init and never changed, so every long click on this instance takes the same
     * branch.
     */
    private val type: Int

    override fun onLongClick(view: View): Boolean {
        // Type 0 needs target to be this package's CategoriesTabFragment. Any other type needs the
        // com.dorroro one. A mismatch throws ClassCastException.
        when (type) {
            0 -> {
                // The view must be a Chip whose tag is a CategoryEntity, or these casts throw
                // ClassCastException.
                val chip = view as Chip
                val category = chip.tag as CategoryEntity
                val bundle = bundleOf(
                    "categoryEntity" to category,
                    "title" to category.name
                )

                (target as CategoriesTabFragment).findNavController()
                    .navigateWithBundle(
                        R.id.browseFragment,
                        bundle
                    )

            }

            else -> {
                // Builds the same bundle as branch 0. Only the navigation call differs:
                // openInGraph here instead of findNavController().navigateWithBundle.
                val chip = view as Chip
                val category = chip.tag as CategoryEntity
                val bundle = bundleOf(
                    "categoryEntity" to category,
                    "title" to category.name
                )

                (target as com.dorroro.setting.views.categories.CategoriesTabFragment).openInGraph(
                        R.id.browseFragment,
                        bundle
                    )
            }
        }
        // Returning true consumes the long click, so Android does not also deliver a normal click
        // for the same press.
        return true
    }


    init {
        this.type = type
    }
}
