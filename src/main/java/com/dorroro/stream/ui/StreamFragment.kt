/*
 * Lists the streams found for a requested item and hands the chosen one to the player menu.
 * onViewCreated wires observers on StreamViewModel: a loading counter toggles the progress bar and
 * the empty state, and each stream list is sorted by quality and submitted to the adapter. The
 * load time feeds the action bar title. A click asks the view model to resolve the stream, and the
 * streamEvent it emits is wrapped in a PlayRequest and passed to the MenuManagerFragment. A long
 * click opens SubtitleBottomSheet, whose callbacks come back to this fragment.
 */
package com.dorroro.stream.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import extensions.displayName
import extensions.duration
import extensions.observe
import ui.menu.MenuManagerFragment
import app.navigation.NavControllerHelper
import app.navigation.navigateWithBundle
import com.dorroro.player.PlayRequest
import cloud.talrolor.sstream.tv.R
import com.domain.persistence.entities.StreamEntity
import com.dorroro.player.ui.PlayerMenuFragment
import com.dorroro.stream.ui.viewmodel.StreamViewModel
import ui.stream.StreamAdapter
import app.ui.bindings.StreamListBindingBase

class StreamFragment : StreamBaseFragment<StreamListBindingBase>(), StreamAdapter.StreamActionListener,
    SubtitleBottomSheet.OnSubtitleSelectedListener {

    internal val viewModel: StreamViewModel by viewModels()

    override val layoutId: Int get() {
        return R.layout.stream_fragment
    }

    /**
     * Jumps back to the first stream and focuses its row. findViewByPosition returns null until
     * that row is laid out, so focus may not move on this pass.
     */
    override fun onDoublePressUp() {
        binding.rvStreams.scrollToPosition(DEFAULT_POSITION)
        binding.rvStreams.layoutManager?.findViewByPosition(0)?.requestFocus()
    }

    /**
     * Built with this fragment as its StreamActionListener, so row clicks and long clicks reach
     * onItemClick and onItemLongClick.
     */
    val adapter = StreamAdapter(this)
    companion object {
        private const val DEFAULT_POSITION = 0

        // Size 12 and loadTime 3400 give "12 Streams in 3s". The integer division drops the
        // fraction, and null values count as 0.
        private fun updateTitle(fragment: StreamFragment, size: Int?, loadTime: Long?) {
            (fragment.activity as? AppCompatActivity)?.supportActionBar?.title = "${size ?: 0} Streams in ${(loadTime ?: 0L) / 1000}s"
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvStreams.layoutManager = LinearLayoutManager(requireContext())
        binding.rvStreams.adapter = adapter

        // A count at or below zero means nothing is loading. The empty view appears only if the
        // adapter holds no rows at that moment.
        viewLifecycleOwner.observe(viewModel.loadingCountLiveData) { count ->
            if (count!! <= 0) {
                binding.loadingProgress.hide()
                if(adapter.itemCount == 0) {
                    binding.emptyView.setContentText("No stream found")
                    binding.emptyView.visibility = View.VISIBLE
                    binding.tipsText.visibility = View.GONE
                }
            } else {
                binding.loadingProgress.show()
            }
        }
        // Each new list is sorted in place, highest quality first, before the title and the
        // adapter see it. Lists of one stream skip the sort.
        viewLifecycleOwner.observe(viewModel.streamsLiveData) { streams ->

            if(streams!!.size > 1) {
                (streams as MutableList<StreamEntity>).sortWith(QualityComparator())
            }
            updateTitle(this, streams.size, viewModel.loadTimeLiveData.value)
            adapter.submitList(streams)

            // The tip stays visible until more than one stream is present.
            if(streams.size > 1) {
                binding.tipsText.visibility = View.INVISIBLE
            }
        }
        viewLifecycleOwner.observe(viewModel.errorLiveData) { error ->
            showSnackbarError(
                error!!
            )
        }
        // Size and load time arrive separately, so both observers refresh the title. A missing
        // list counts as 0 streams.
        viewLifecycleOwner.observe(viewModel.loadTimeLiveData) { loadTime ->
            val streams = viewModel.streamsLiveData.value
            updateTitle(this, streams?.size, loadTime)
        }
        // With no requested entity loaded, the PlayRequest falls back to the name "..." and a
        // length of 0.
        viewLifecycleOwner.observe(viewModel.streamEvent) { streamEntity ->
            val requestedFile = viewModel.requestEntityLiveData.value
            val name = requestedFile?.displayName() ?: "..."
            val requestedFileSize = (viewModel.requestEntityLiveData.value?.duration() ?: 0L)
            val playData = PlayRequest(
                streamEntity!!,
                name,
                null,
                requestedFileSize
            )
            playData.requestedEntity = viewModel.requestEntityLiveData.value
            val sidFrag = PlayerMenuFragment().apply {
                arguments = bundleOf("playData" to playData)
            }
            // The menu opens only if the activity holds a MenuManagerFragment under this tag.
            // Otherwise the event is dropped.
            val frag = this.requireActivity().supportFragmentManager.findFragmentByTag("MenuManagerFragmentTag") as? MenuManagerFragment
            frag?.showMenu(sidFrag)
        }
    }

    override fun onItemClick(streamEntity: StreamEntity) {
        viewModel.resolveStream(streamEntity)
        // Every click starts resolving the stream, and only streams with premiumType above 0 also
        // show a loading snackbar.
        if(streamEntity.premiumType > 0) {
            showSnackBarInfo(this.resources.getString(R.string.loading))
        }
    }

    /**
     * This fragment becomes the sheet's listener, so onDismissed and onSubtitleSelected land here.
     * The sheet receives both the requested entity and the long-pressed stream.
     */
    override fun onItemLongClick(streamEntity: StreamEntity) {
        val sheetFragment = SubtitleBottomSheet()
        sheetFragment.listener = this

        sheetFragment.arguments = bundleOf(
            "entity" to viewModel.requestEntityLiveData.value,
            "streamEntity" to streamEntity
        )
        sheetFragment.show(parentFragmentManager, "file_items_bottom_sheet")
    }

    override fun onDismissed() {
        navigateWithBundle(
            NavControllerHelper.findNavController(this),
            com.dorroro.ads.R.id.accountsFragment, bundleOf("force_pref_click" to "pref_open_subtitle_summary")
        )
    }

    /**
     * This is the same hand-off as the streamEvent path, but it uses the PlayRequest that the
     * sheet built.
     */
    override fun onSubtitleSelected(playData: PlayRequest) {
        val sidFrag = PlayerMenuFragment().apply {
            arguments = bundleOf("playData" to playData)
        }
        val frag = this.requireActivity().supportFragmentManager.findFragmentByTag("MenuManagerFragmentTag") as? MenuManagerFragment
        frag?.showMenu(sidFrag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clears the title set by updateTitle so it does not stay on the action bar after this
     * fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as? AppCompatActivity)?.supportActionBar?.title = ""
    }
}
