/*
 * Shows one episode's details and wires the user actions on that screen. Each piece of view model
 * data is handed to its own handler: loading, messages, show, videos, collections, the selected
 * entity that colours the action buttons, and the entity that fills the screen. The buttons use
 * click listeners told apart by an integer code. showGenres is a static helper that fills a chip
 * group with at most three genres and hides both views when the list is empty.
 */
package com.dorroro.detail.ui

import app.detail.actions.ClickHandler
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import app.ui.binding.ShowDetailBaseBinding
import cloud.talrolor.sstream.tv.R
import com.dorroro.detail.ui.viewmodel.EpisodeDetailViewModel
import com.domain.persistence.entities.EpisodeEntity
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.AndroidEntryPoint
import extensions.observe
import kotlin.math.min

@AndroidEntryPoint
class EpisodeDetailFragment : EpisodeDetailBaseFragment<ShowDetailBaseBinding>() {

    override val layoutId = R.layout.fragment_episode_detail_mobile
    val viewModel by viewModels<EpisodeDetailViewModel>()

    /**
     * Clears the action bar title when the fragment goes away; a host without an action bar (the
     * TV activities) has none to clear.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as? AppCompatActivity)?.supportActionBar?.title = ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The code 0 is passed to the focus animation listener to choose its behaviour.
        binding.floatingActionButton.onFocusChangeListener = FocusAnimationListener(0)
        viewLifecycleOwner.observe(viewModel.loadingCountLiveData, EpisodeLoadingHandler(this))
        viewLifecycleOwner.observe(viewModel.messageLiveData, EpisodeMessageHandler(this))
        viewLifecycleOwner.observe(viewModel.showLiveData, EpisodeShowHandler(this))
        viewLifecycleOwner.observe(viewModel.videosLiveData, EmptyVideosHandler)
        viewLifecycleOwner.observe(viewModel.collectionsLiveData, EpisodeTraktRatingHandler(this))
        // Both entity observers cast their value to EpisodeEntity, so the view model must only
        // post episode entities here.
        viewLifecycleOwner.observe(viewModel.selectedEntityLiveData) { EpisodeUserActionColorizer(this)(it as EpisodeEntity) }
        viewLifecycleOwner.observe(viewModel.entityLiveData) { EpisodeDetailBinder(this)(it as EpisodeEntity) }

        // These views are not present in every layout variant
        binding.floatingActionButton?.setOnClickListener(EpisodeClickListener(this, 0))
        binding.titleText?.setOnClickListener(EpisodeActionClickListener(this, 0))
        // ClickHandler takes this fragment and the action code 7; the other buttons use episode
        // listeners with codes 0 and 1.
        binding.addToCollectionsButton.setOnClickListener(ClickHandler(this, 7))
        binding.addToHistoryButton.setOnClickListener(EpisodeClickListener(this, 1))
        binding.addToWatchlistButton.setOnClickListener(EpisodeActionClickListener(this, 1))
        // Focus starts on the floating button, so key navigation begins at the main action.
        binding.floatingActionButton.requestFocus()
    }


    companion object {

        /**
         * Called with the genres of the loaded item to fill the chip group and the label next to
         * it.
         */
        @JvmStatic
        fun	showGenres(fragment: EpisodeDetailFragment, view: MaterialTextView, genreGroup: ChipGroup, genres: List<String>) {
            if (genres.isEmpty()) {
                genreGroup.visibility = View.GONE
                view.visibility = View.GONE
            } else {
                // Keeps at most the first three genres: five genres give subList(0, 3), and two
                // genres give subList(0, 2), which is both of them.
                val map = genres.subList(DEFAULT_VALUE, min(3, genres.size))
                // Old chips are removed first, so calling this again replaces the genres instead
                // of adding to them.
                genreGroup.removeAllViews()
                map.forEach { genre ->
                    val chip = fragment.layoutInflater.inflate(R.layout.genre_chip, genreGroup, false) as Chip
                    chip.text = genre
                    genreGroup.addView(chip)
                }
                view.visibility = View.VISIBLE
                genreGroup.visibility = View.VISIBLE
            }
        }
        /**
         * Start index for the genre sublist in showGenres.
         */
        const val DEFAULT_VALUE = 0
    }
}
