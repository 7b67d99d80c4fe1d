/*
 * Shows each category as a horizontal row and fills the rows page by page from ListViewModel.
 * bindCategories replaces the rows with empty ones and requests page 1 of the selected category.
 * The categoryData observer set up in onViewCreated does one of three things: it appends new
 * pages, moves on past categories that return nothing, or merges a page that arrives again.
 * Selecting the last item of a row requests that row's next page, and a selection also requests
 * page 1 of the following row while that row is empty. Clicks and selections are passed on to the
 * two listener fields the owner sets.
 */
package cloud.talrolor.sstream.tv.main.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Row
import androidx.leanback.widget.Presenter
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.main.home.viewmodel.ListViewModel
import com.domain.persistence.entities.CategoryEntity
import extensions.observe
import com.domain.persistence.entities.EntityBase
import app.ui.screens.MediaPresenterSelector
import app.category2.CategoryListRow
import app.category2.CategoryRow

class CategoryRowFragment : HomeLeanbackBaseFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Both callbacks are null until the owner sets them, and then events are only handled inside
     * this fragment.
     */
    var entitySelectedListener: ((EntityBase) -> Unit)? = null
    var entityClickListener: ((EntityBase) -> Unit)? = null
    val viewModel by viewModels<ListViewModel>()
    /**
     * Outer adapter with one CategoryListRow per category, and each of those rows has its own
     * inner adapter of entities.
     */
    private val rowsAdapter = ArrayObjectAdapter(EntityRowPresenter().apply {
        shadowEnabled = false
    })
    private var categories: List<CategoryEntity> = emptyList()
    /**
     * Index in categories of the row loaded first. The observer advances it past categories whose
     * first page comes back empty.
     */
    var selectedCategoryIndex = DEFAULT_INDEX

    /**
     * Categories must be non-empty and selectedCategoryIndex in range, or the lookup below throws.
     * Each list the home reads replaces the rows shown, and each row starts with its own empty
     * adapter.
     */
    fun bindCategories(categories: List<CategoryEntity>) {
        this.categories = categories
        rowsAdapter.clear()
        val categoryListRows = categories.mapIndexed { index, category ->
            val presenterSelector =
                MediaPresenterSelector(requireContext())
            val rowsAdapter = ArrayObjectAdapter(presenterSelector)
            CategoryListRow(CategoryRow(category), rowsAdapter)
        }
        // Rows are inserted in category order, so row positions match the indexes in categories.
        rowsAdapter.addAll(
            DEFAULT_INDEX,
            categoryListRows
        )
        // Only the selected category is requested here, and the other rows are requested later by
        // the observer or by selection.
        viewModel.loadCategoryData(categories[selectedCategoryIndex], 1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The row list must be this adapter, because the observer below searches it for the row
        // that a page belongs to.
        adapter = rowsAdapter
        onItemViewSelectedListener = ItemSelectedListener()
        onItemViewClickedListener = ItemClickListener()

        viewLifecycleOwner.observe(viewModel.categoryData) {
            // An empty page for the category at selectedCategoryIndex moves the index on and
            // requests page 1 of the next category. For example, with three categories and
            // category 0 empty, the index becomes 1 and category 1 is loaded. Empty pages for the
            // last category or for any other category are dropped.
            if (it.items.isEmpty()) {
                if (selectedCategoryIndex < categories.size - 1 && it.categoryEntity == categories[selectedCategoryIndex]) { //load next
                    viewModel.loadCategoryData(
                        categories[++selectedCategoryIndex], 1
                    )
                }
                return@observe
            }
            val items = it.items
            if (items.isEmpty()) return@observe
            var categoryListRow: CategoryListRow? = null
            // Rows are matched by a header id equal to the category's hashCodeID. If no row
            // matches, the page is dropped.
            for (i in 0 until adapter.size()) {
                val candidate = adapter.get(i)
                if (candidate is ListRow && candidate.headerItem.id == it.categoryEntity.hashCodeID) {
                    categoryListRow = candidate as CategoryListRow
                    break
                }
            }
            if (categoryListRow == null) return@observe
            val adapter = categoryListRow.adapter
            val size = adapter.size()
            // pages already shown in the row, 20 entities per page
            val loadedPages = if (size in 1 until 20) 1 else (adapter.size() + 19) / 20
            // For example, 45 items give (45 + 19) / 20 = 3 loaded pages, so only page 4 or later
            // is appended. An empty row gives 0, so page 1 is appended. Pages are added at the end
            // with no check of their order.
            if (it.page - loadedPages > 0) {
                adapter.addAll(adapter.size(), items)
                // the loader stepped over empty rows to this one: the selection follows it there
                val rowIndex = rowsAdapter.indexOf(categoryListRow)
                // The selection only jumps when this row was empty before this page, the selection
                // is above it and every row above it is still empty.
                if (size == 0 && selectedPosition < rowIndex && (0 until rowIndex).all { i -> (rowsAdapter.get(i) as ListRow).adapter.size() == 0 }) setSelectedPosition(rowIndex, false)
                return@observe
            }
            // an already shown page came again: put its entities in front, replacing equal ones
            val mergedItems = ArrayList<Any>()
            mergedItems.addAll(adapter.unmodifiableList<Any>())
            var hasNewItems = false
            // Each incoming entity is placed at its index within the page. An equal entity already
            // in the row is removed first, so the entity moves instead of appearing twice. For
            // example, row [A, B, C] and page [B, D] become [B, D, A, C].
            items.forEachIndexed { index, entity ->
                var existing: EntityBase? = null
                // Equality uses ==, and when several entries match, the last one wins.
                for (current in adapter.unmodifiableList<EntityBase>()) {
                    if (current == entity) {
                        existing = current
                    }
                }
                if (existing != null) {
                    mergedItems.remove(existing)
                } else {
                    hasNewItems = true
                }
                mergedItems.add(index, entity)
            }
            // The row is rebuilt only when the page holds at least one entity it did not have. A
            // page of only known entities leaves the order unchanged.
            if (hasNewItems) {
                adapter.clear()
                adapter.addAll(0, mergedItems)
            }
        }
    }

    /**
     * For each selected entity, it notifies the owner, requests the next page when the last loaded
     * item is selected, and preloads the following row if that row is empty.
     */
    inner class ItemSelectedListener : OnItemViewSelectedListener {
        override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
            if (item is EntityBase) {
                entitySelectedListener?.invoke(item)
                val selectedEntity = item as EntityBase
                val categoryListRow = row as CategoryListRow

                val totalCount = (categoryListRow as ListRow).adapter?.size() ?: -1
                val adapter = categoryListRow.adapter

                // For example, selecting index 39 of 40 items requests page 40 / 20 + 1 = 3. With
                // 45 items it also requests page 3, which the observer treats as an already shown
                // page and merges.
                val lastItemReached = totalCount > 0 && adapter.indexOf(selectedEntity) == totalCount - 1
                val category = row.row
                if (lastItemReached) {
                    val currentSize = adapter.unmodifiableList<Any>().size
                    val currentPage = (currentSize / 20) + 1
                    viewModel.loadCategoryData(category.categoryEntity, currentPage)
                }

                val rows = this@CategoryRowFragment.adapter
                val nextIndex = rows.size() - 1
                var nextRow: CategoryListRow? = null
                // The search stops one row short of the end because the last row has no following
                // row. The row after the one whose header id equals the category's id is the one
                // checked.
                for (i in 0 until nextIndex) {
                    val candidate = rows.get(i)
                    if (candidate is ListRow && candidate.headerItem.id == category.id) {
                        nextRow = rows.get(i + 1) as CategoryListRow
                        break
                    }
                }
                if (nextRow != null && nextRow.adapter.unmodifiableList<Any>()
                        .isEmpty()
                ) viewModel.loadCategoryData(
                    nextRow.row.categoryEntity, 1
                )
            }
            // When a row is selected with no item, page 1 of that row is requested if the row is
            // still empty.
            if (row != null && item == null) {
                val prevRow = row as CategoryListRow
                val prevIndex = adapter.size()
                var matchedRow: CategoryListRow? = null
                for (i in 0 until prevIndex) {
                    val candidate = adapter.get(i)
                    if (candidate is ListRow && candidate.headerItem.id == prevRow.row?.id) {
                        matchedRow = adapter.get(i) as CategoryListRow
                        break
                    }
                }
                if (matchedRow != null && matchedRow.adapter.unmodifiableList<Any>()
                        .isEmpty()
                ) viewModel.loadCategoryData(
                    matchedRow.row.categoryEntity, 1
                )
            }
        }
    }

    inner class ItemClickListener : OnItemViewClickedListener {
        override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
            if (item is EntityBase) {
                entityClickListener?.invoke(item)
            }
        }
    }

    /**
     * Aligns the focused item of each row to the horizontal centre of the parent and clips each
     * row view to its outline.
     */
    class EntityRowPresenter : ListRowPresenter(2) {
        override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
            val viewHolder = super.createRowViewHolder(parent)
            val entityWidth = parent.resources.getDimensionPixelSize(R.dimen.entity_width)
            // For example, a 1920 px parent and a 300 px entity width give 960 - 150 = 810, and
            // the grid's left padding is then subtracted from that.
            val center = parent.width / 2 - entityWidth / 2

            val l = viewHolder as ListRowPresenter.ViewHolder
            l.gridView.apply {
                setItemAlignmentOffset(center - paddingLeft)
            }
            return viewHolder
        }

        override fun initializeRowViewHolder(rowViewHolder: RowPresenter.ViewHolder) {
            super.initializeRowViewHolder(rowViewHolder)
            rowViewHolder.view?.clipToOutline = true
        }
    }
}
