/*
 * Sets up the show detail screen. It builds three horizontal lists for cast, crew and
 * recommendations, shows a banner ad when the layout has a slot for one, and wires the view
 * model's LiveData streams to handler objects that receive this fragment. Observers are registered
 * on viewLifecycleOwner, so they stop when the view is destroyed and are registered again when it
 * is recreated. The adapters are lateinit and assigned in onViewCreated, so the handlers may reach
 * them only after that point. The button click listeners are also attached there, each built from
 * this fragment and an integer.
 */
package com.dorroro.detail.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.detail.actions.ClickHandler
import app.detail.actions.MenuClickListener
import app.ui.binding.ShowDetailBindingBase
import cloud.talrolor.sstream.tv.R
import com.dorroro.ads.AdFormat
import com.dorroro.ads.AdManager
import com.dorroro.ads.AdRequest
import com.dorroro.detail.ui.viewmodel.ShowDetailViewModel
import com.domain.persistence.entities.ShowEntity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ui.adapters.PersonListAdapter
import ui.adapters.RecommendAdapter
import extensions.observe

@AndroidEntryPoint
class ShowDetailFragment : ShowDetailBaseFragment<ShowDetailBindingBase>() {

    /**
     * The view model is scoped to this fragment through the viewModels delegate, so it survives
     * view recreation while the adapters are rebuilt each time.
     */
    val viewModel: ShowDetailViewModel by viewModels()

    lateinit var castAdapter: PersonListAdapter
    lateinit var crewAdapter: PersonListAdapter
    lateinit var recommendAdapter: RecommendAdapter
    @Inject lateinit var adManager: AdManager

    override val layoutId: Int
        get() = R.layout.fragment_show_detail_mobile

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base class call comes first because the code below reads binding.
        super.onViewCreated(view, savedInstanceState)

        castAdapter = PersonListAdapter()
        crewAdapter = PersonListAdapter()
        recommendAdapter = RecommendAdapter()

        // Each list scrolls horizontally in normal order, since the last argument turns layout
        // reversal off.
        binding.castRecycler.layoutManager =
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
        binding.castRecycler.adapter = castAdapter

        binding.crewRecycler.layoutManager =
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
        binding.crewRecycler.adapter = crewAdapter

        binding.recommendationsRecycler.layoutManager =
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
        binding.recommendationsRecycler.adapter = recommendAdapter

        // With nested scrolling off, these lists do not pass nested scroll events to a scrolling
        // parent.
        binding.castRecycler.isNestedScrollingEnabled = false
        binding.recommendationsRecycler.isNestedScrollingEnabled = false
        binding.crewRecycler.isNestedScrollingEnabled = false

        binding.fabButton.visibility = View.VISIBLE

        binding.fabButton.onFocusChangeListener =
            FocusAnimationListener2(0)

        // A banner is requested only when the layout includes a bannerAdLayout container.
        binding.bannerAdLayout?.let {
            adManager.showAds(
                AdRequest(AdFormat.BANNER, viewGroup = it)
            )
        }

        // Uses the same rule as the credit screens: zero hides the progress view, a positive count
        // shows it, and a negative count leaves it unchanged.
        viewLifecycleOwner.observe(viewModel.loadingCountLiveData) { count ->
            binding.loadingProgress.apply {
                if (count == 0) hide()
                if (count!! > 0) show()
            }
        }

        viewLifecycleOwner.observe(viewModel.videosLiveData) { }

        // For season 2, episode 5, the text reads "Next episode: S02xE05". A null episode hides
        // the button, so its formatted text is never seen.
        viewLifecycleOwner.observe(viewModel.lastEpisodeLiveData) { episode ->
            val episodeInfo = String.format(
                "Next episode: S%02dxE%02d",
                episode?.season, episode?.number
            )

            binding.skipNextButton?.text = episodeInfo
            binding.skipNextButton?.visibility = if (episode != null) View.VISIBLE else View.GONE
        }

        viewLifecycleOwner.observe(viewModel.logoLiveData, LogoLoadedHandler(this))

        viewLifecycleOwner.observe(viewModel.recommendationsLiveData, ShowRecommendListHandler(this))

        viewLifecycleOwner.observe(viewModel.creditsLiveData, ShowCreditsHandler(this))

        // Every value on this stream is cast to ShowEntity, and the cast throws for any other
        // type. A new ShowUserActionHandler is built for each emission.
        viewLifecycleOwner.observe(viewModel.selectedEntityLiveData) { ShowUserActionHandler(this)(it as ShowEntity) }

        viewLifecycleOwner.observe(viewModel.messageLiveData, ShowMessageHandler(this))

        // This stream also requires ShowEntity values, and a new ShowEntityHandler is built for
        // each one.
        viewLifecycleOwner.observe(viewModel.entityLiveData) { ShowEntityHandler(this)(it as ShowEntity) }

        viewLifecycleOwner.observe(viewModel.collectionsLiveData, ShowTraktRatingHandler(this))

        viewLifecycleOwner.observe(viewModel.errorLiveData, ShowErrorHandler(this))

        // The same listener class serves the watchlist button below, told apart only by the
        // integer passed in.
        binding.skipNextButton.setOnClickListener(
            ShowActionClickListener(this, 0)
        )

        // Focus is requested after the focus listener is set, so gaining focus goes through
        // FocusAnimationListener2.
        binding.fabButton.requestFocus()

        binding.addToCollectionsButton.setOnClickListener(
            ClickHandler(this, 9)
        )

        binding.addToHistoryButton.setOnClickListener(
            MenuClickListener(this, 5)
        )

        binding.addToWatchlistButton.setOnClickListener(
            ShowActionClickListener(this, 1)
        )
    }
}
