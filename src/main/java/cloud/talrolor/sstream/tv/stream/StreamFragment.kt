/*
 * Shows found streams as leanback rows, one per provider, and hands resolved streams to the
 * player. onViewCreated installs the rows adapter and click listener, then observes three
 * StreamViewModel values. The loading count is forwarded, with the latest stream count and load
 * time, to the StatusListener. Each stream list is merged into the rows. Each stream event becomes
 * a PlayRequest for PlayerManager. streamCount is shared state: the streams observer writes it and
 * the loading observer reads it.
 */
package cloud.talrolor.sstream.tv.stream

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import app.ui.screens.MediaPresenterSelector
import utils.CursorUtils
import app.views.StreamRow
import cloud.talrolor.sstream.tv.R
import com.domain.persistence.entities.StreamEntity
import com.dorroro.player.PlayRequest
import com.dorroro.player.PlayerManager
import com.dorroro.stream.ui.viewmodel.StreamViewModel

class StreamFragment : HiltStreamFragment() {

    private var listener: StatusListener? = null
    /**
     * This holds the size of the last emitted stream list. Until the first list arrives, status
     * reports use 0.
     */
    private var streamCount = 0

    /**
     * It is internal so StreamItemClickListener can call resolveStream on it.
     */
    internal val viewModel by viewModels<StreamViewModel>()

    private val rowsAdapter = ArrayObjectAdapter(object :
        ListRowPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM) {
        override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
            val vh = super.createRowViewHolder(parent)
            // The focused item is centred by setting the alignment offset to half the row width
            // minus half an item, less the grid's left padding. With a 1920 px row, 300 px items
            // and 40 px padding, that is 960 - 150 - 40 = 770.
            val width = parent.resources.getDimensionPixelSize(R.dimen.entity_width)
            // Align the focused item to the horizontal center of the row
            val offset = parent.width/2 - width/2
            (vh as ListRowPresenter.ViewHolder).gridView.itemAlignmentOffset =
                offset - vh.gridView.paddingLeft
            return vh
        }

        override fun onRowViewAttachedToWindow(vh: RowPresenter.ViewHolder?) {
            super.onRowViewAttachedToWindow(vh)
            // Row content is clipped to the row view's outline.
            vh?.view?.clipToOutline = true
        }
    }.apply {
        shadowEnabled = false
        // Keeps the row from applying its default dimming to unselected items.
        selectEffectEnabled = false
    })

    fun setStatusListener(listener: StatusListener) {
        this.listener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = rowsAdapter
        onItemViewClickedListener = StreamItemClickListener(this)

        viewModel.loadingCountLiveData.observe(viewLifecycleOwner) {
            val time = viewModel.loadTimeLiveData.value
            // If no load time has been published yet, a duration of 0 is reported. Nothing is
            // reported while no listener is set.
            if (time != null && listener != null) {
                listener!!.updateStatus(streamCount, time, it)
            } else {
                listener?.updateStatus(streamCount, 0, it)
            }
        }

        viewModel.streamsLiveData.observe(viewLifecycleOwner) { list ->
            list.forEach { stream ->
                println("onAddStream ${stream.resolvedUrl}")
                // Rows are keyed by the hash of the provider name
                var headerRow = (0 until adapter.size()).asSequence().map { adapter.get(it) }.firstOrNull {
                    // Rows are found by header id, which is the provider name's hashCode as a
                    // Long; a null provider name maps to id 0. The cast assumes every row in the
                    // adapter is a StreamRow, as every row added below is.
                    it is Row && it.headerItem.id == (stream.providerName?.hashCode() ?: 0).toLong()
                } as StreamRow?
                if (headerRow == null) {
                    // A new provider row is created, appended and seeded with this stream without
                    // a duplicate check, since the row starts empty.
                    val mediaAdapter = ArrayObjectAdapter(MediaPresenterSelector(requireContext()))
                    headerRow = StreamRow(
                        HeaderItem(
                            (stream.providerName?.hashCode() ?: 0).toLong(),
                            stream.providerName
                        ),
                        mediaAdapter
                    )
                    rowsAdapter.add(headerRow)
                    headerRow.streamAdapter.add(stream)
                } else if (headerRow.streamAdapter.unmodifiableList<StreamEntity>().firstOrNull {
                        it.resolvedUrl == stream.resolvedUrl
                    } == null) {
                    headerRow.streamAdapter.add(stream)
                }
            }
            // The count is the full emitted list, duplicates included, not the number of items in
            // the rows.
            streamCount = list.size
        }

        viewModel.streamEvent.observe(viewLifecycleOwner) {
            // With no request entity, the title falls back to "..." and the id to 0L. The entity
            // itself is also attached as requestEntity.
            PlayerManager.instance.play(
                PlayRequest(
                    it,
                    viewModel.requestEntityLiveData.value?.let { entity ->
                         CursorUtils.displayTitle(entity)
                    } ?: "...",
                    null,
                    id = viewModel.requestEntityLiveData.value?.let { entity ->
                        CursorUtils.entityId(entity)
                    } ?: 0L
                ).apply {
                    requestEntity = viewModel.requestEntityLiveData.value
                },
                parentFragmentManager
            )
        }
    }

    /**
     * StreamActivity implements this to receive stream count, load time and pending load count.
     */
    interface StatusListener {
        fun updateStatus(streamCount: Int, duration: Long, loadingCount: Int)
    }
}
