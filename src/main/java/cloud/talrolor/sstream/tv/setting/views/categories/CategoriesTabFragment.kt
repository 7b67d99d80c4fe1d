/*
 * Shows one tab of categories and ties its view model's LiveData to the screen through observers
 * scoped to viewLifecycleOwner. Loading counts show or hide the progress bar, and errors are
 * printed and shown in a snackbar. Each change to the selected categories sends their count, with
 * the view model's source, to the listener. The category list itself goes to a CategoryChipsBinder
 * built with this fragment and the root view.
 */
package cloud.talrolor.sstream.tv.setting.views.categories

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.ui.databinding.GroupsBaseBinding
import cloud.talrolor.sstream.tv.R
import com.domain.persistence.entities.CategoryEntity.Source
import com.dorroro.setting.viewmodel.CategoriesTabViewModel
import com.google.android.material.chip.Chip

class CategoriesTabFragment : CategoriesSetupBase<GroupsBaseBinding>() {


    var listener: TabCountListener? = null

    val viewModel by viewModels<CategoriesTabViewModel>()

    /**
     * Walks the tree depth first, adding a view before its children in index order, and appends to
     * the given list without clearing it. For example, a layout holding chip A and then a group
     * containing chip B yields [A, B].
     */
    fun collectChips(parent: View, list: ArrayList<Chip>) {
        if (parent is Chip) list.add(parent)
        if (parent is ViewGroup) {
            for (index in 0 until parent.childCount) {
                collectChips(parent.getChildAt(index), list)
            }
        }
    }


    override val layoutId: Int
        get() = R.layout.fragment_tab_categories

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only zero hides and only positive values show, so a negative count leaves the bar as it
        // is. If the binding has no loadingBar, nothing happens.
        viewModel.loadingCountLiveData.observe(viewLifecycleOwner) { loadingCount ->
            binding.loadingBar?.run {
                if (loadingCount == 0) hide()
                if (loadingCount > 0) show()
            }
        }

        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            it.printStackTrace()
            showSnackbarWithAction(it, R.string.retry) {}
        }

        viewModel.selectedCategoriesLiveData.observe(viewLifecycleOwner) {
            // If no listener is set, the count is dropped. Otherwise this runs again each time the
            // selection list changes.
            listener?.updateCounts(viewModel.source, it.size)
        }

        viewModel.categoriesLiveData.observe(
            viewLifecycleOwner,
            CategoryChipsBinder(this, view)
        )
    }

    /**
     * CategoriesFragment implements this to set its navigation badges.
     */
    interface TabCountListener {
        fun updateCounts(source: Source, counts: Int)
    }
}
