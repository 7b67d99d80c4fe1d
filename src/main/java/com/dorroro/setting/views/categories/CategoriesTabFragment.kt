/*
 * Shows the categories of one source and reports changes to its host. It observes four view-model
 * streams. A loading counter toggles a progress bar, errors show a snackbar with a retry label,
 * and the selected categories send their count to the listener. The category list goes to a
 * CategoryChipBinder built from this fragment and the root view.
 */
package com.dorroro.setting.views.categories

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import cloud.talrolor.sstream.tv.R
import com.domain.persistence.entities.CategoryEntity
import com.dorroro.setting.viewmodel.CategoriesTabViewModel
import com.google.android.material.chip.Chip
import app.ui.databinding.GroupsBaseBinding
import extensions.observe

class CategoriesTabFragment :
    TabCategoriesBaseFragment<GroupsBaseBinding>() {

    val viewModel by viewModels<CategoriesTabViewModel>()

    var listener: CategoryChangeListener? = null

    override val layoutId: Int
        get() = R.layout.fragment_tab_categories

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A count of 0 hides the bar and any positive count shows it; negative values change
        // nothing.
        viewLifecycleOwner.observe(viewModel.loadingCountLiveData) { loadingCount ->
            binding.run {
                loadingBar?.run {
                    if (loadingCount == 0) hide()
                    if (loadingCount!! > 0) show()
                }
            }
        }

        viewLifecycleOwner.observe(viewModel.errorLiveData) { error ->
            error.printStackTrace()
            showSnackbarWithAction(
                reason = error,
                actionNameRes = com.dorroro.ads.R.string.retry,
                block = {}
            )
        }

        // The listener is nullable, so count updates are dropped while no host has set it.
        viewLifecycleOwner.observe(viewModel.selectedCategoriesLiveData) { categories ->
            listener?.onCategoryCountChanged(
                source = viewModel.source,
                count = categories.size
            )
        }

        viewLifecycleOwner.observe(viewModel.categoriesLiveData, CategoryChipBinder(this, view))
    }

    /**
     * Walks the view tree depth-first and appends every Chip found to list, including the root
     * itself if it is a Chip.
     */
    fun collectChips(view: View, list: ArrayList<Chip>) {

        if (Chip::class.java.isInstance(view)) {
            list.add(Chip::class.java.cast(view))
        }

        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val childAt = view.getChildAt(i)
                collectChips(childAt, list)
            }
        }

    }

    /**
     * Implemented by the host to learn how many categories are selected for a source.
     */
    interface CategoryChangeListener {
        fun onCategoryCountChanged(source: CategoryEntity.Source, count: Int)
    }

    companion object {
        private const val defaultIndex = 0
    }
}
