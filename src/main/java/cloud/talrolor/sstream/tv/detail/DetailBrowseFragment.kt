/*
 * Lists rows under a detail fragment: a user action row kept at index 0, then cast, crew and
 * recommendation rows appended in the order their add methods are called. Selections and clicks go
 * through two listener objects that hand the item to the parent fragment. rootAdapter is created
 * in onViewCreated, so updateEntity and the add methods must only be called after the view exists.
 */
package cloud.talrolor.sstream.tv.detail

import app.detail.actions.ActionCallbacks
import app.detail.actions.MovieUserActionPresenter
import app.detail.actions.ShowUserActionPresenter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import cloud.talrolor.sstream.tv.R
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.EntityBase
import app.ui.screens.MediaPresenterSelector as CardPresenter
import rows.ItemRow
import rows.DetailListRow
import rows.DetailRowHeader
import cloud.talrolor.sstream.tv.detail.widget.MovieUserActionRow
import cloud.talrolor.sstream.tv.detail.widget.ShowUserActionRow
import utils.CursorUtils

/**
 * Both listeners are the parent detail fragment, also when the system recreates this fragment.
 * The parent adds one instance, which its child manager keeps.
 */
class DetailBrowseFragment : DetailLeanbackBaseFragment() {
    /**
     * Both getters cast parentFragment on every access and throw ClassCastException if the parent
     * does not implement the interface.
     */
    val userActionListener get() = parentFragment as ActionCallbacks
    val detailBrowseListener get() = parentFragment as DetailBrowseListener

    var entity: EntityBase? = null

    lateinit var rootAdapter: ArrayObjectAdapter
    var entityRow: Row? = null
    var episodesRow: ItemRow? = null
    var episodes: List<EpisodeEntity>? = null

    // Skips the update while the current entity has a set user action equal to the new one's
    fun updateEntity(entityBase: EntityBase) {
        // Trace: current action A and new action A returns at the last check; new action B, or no
        // current entity, runs the update.
        val current = entity
        // The update runs when there is no current entity, when its action reports isNull(), or
        // when a set action differs from the new one. A current entity with no action at all lets
        // it run too.
        if (current != null && CursorUtils.getUserAction(current)?.isNull() == false) {
            val currentAction = entity?.let { CursorUtils.getUserAction(it) }
            if (currentAction == null || currentAction.isNull()) return
            val latestAction = entity?.let { CursorUtils.getUserAction(it) }
            if (latestAction == null || latestAction == CursorUtils.getUserAction(entityBase)) return
        }
        // The entity is stored before the row is rebuilt, so the next call compares against this
        // one.
        entity = entityBase
        // Update User Action Row
        entityRow?.let { oldRow ->
            val index = rootAdapter.indexOf(oldRow)
            // indexOf gives -1 when the old row is no longer in the adapter, and then nothing is
            // removed.
            if (index >= 0) {
                rootAdapter.removeItems(index, 1)
            }
        }
        // Only movies and shows get an action row; other entity types add nothing.
        when (entityBase) {
            is MovieEntity -> {
                MovieUserActionRow(entityBase)
            }

            is ShowEntity -> {
                ShowUserActionRow(entityBase, null)
            }

            else -> null
        }?.also {
            entityRow = it
            // Inserting at 0 keeps the action row above rows added earlier.
            rootAdapter.add(0, it)
        }
    }

    fun addCastRow(modelList: List<Any>) {
        // An empty list adds no row at all, so the row order depends on which lists were
        // non-empty.
        if (modelList.isNotEmpty()) {
            val listRowAdapter = ArrayObjectAdapter(CardPresenter(requireContext()))
            val header = DetailRowHeader(resources.getString(R.string.cast), 0)
            val listRow = DetailListRow(header, listRowAdapter)
            listRowAdapter.addAll(0, modelList)
            rootAdapter.add(listRow)
        }
    }

    fun addCrewRow(modelList: List<Any>) {
        if (modelList.isNotEmpty()) {
            val listRowAdapter = ArrayObjectAdapter(CardPresenter(requireContext()))
            val header = DetailRowHeader(resources.getString(R.string.crew), 0)
            val listRow = DetailListRow(header, listRowAdapter)
            listRowAdapter.addAll(0, modelList)
            rootAdapter.add(listRow)
        }
    }

    fun addRecommendationRow(modelList: List<Any>) {
        if (modelList.isNotEmpty()) {
            val listRowAdapter = ArrayObjectAdapter(CardPresenter(requireContext()))
            // Cast and crew headers use id 0, recommendations use 1 and pass a further 0 to the
            // row.
            val header = DetailRowHeader(resources.getString(R.string.recommendation), 1)
            val listRow = DetailListRow(header, listRowAdapter, 0)
            listRowAdapter.addAll(0, modelList)
            rootAdapter.add(listRow)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val rowPresenter = DetailRowPresenter().apply { shadowEnabled = false }
        // ClassPresenterSelector also looks up superclasses, so any row whose class is or extends
        // ListRow gets rowPresenter.
        val classPresenterSelector = ClassPresenterSelector().apply {
            addClassPresenter(ShowUserActionRow::class.java, ShowUserActionPresenter(userActionListener))
            addClassPresenter(MovieUserActionRow::class.java, MovieUserActionPresenter(userActionListener))
            addClassPresenter(ListRow::class.java, rowPresenter)
        }
        // Setting adapter here is what shows the rows; every later row change goes through
        // rootAdapter.
        rootAdapter = ArrayObjectAdapter(classPresenterSelector).also {
            adapter = it
        }
        // The listeners keep this fragment and resolve the parent only when an event arrives.
        onItemViewSelectedListener = DetailItemSelectedListener(this)
        onItemViewClickedListener = DetailItemClickListener(this)
    }

    class DetailRowPresenter :
        ListRowPresenter(4) {

        override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
            val vh = super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder
            val detailsWidth = parent.resources.getDimensionPixelSize(R.dimen.entity_width)
            // Centers the row's selected item horizontally
            vh.gridView.setItemAlignmentOffset(parent.width / 2 - detailsWidth / 2 - vh.gridView.paddingLeft)
            return vh
        }

        override fun initializeRowViewHolder(viewHolder: RowPresenter.ViewHolder) {
            super.initializeRowViewHolder(viewHolder)
            // clipToOutline trims the row view's drawing to its outline.
            viewHolder.view?.clipToOutline = true
        }
    }

    interface DetailBrowseListener {
        fun onEntitySelected(entity: Any?)
        fun onEntityClicked(entity: Any?)
    }
}
