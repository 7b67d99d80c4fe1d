/*
 * Shows a TV show's detail screen, with a DetailBrowseFragment child in R.id.browseFragment
 * holding the season, episode and recommendation rows. The view model's live data streams are
 * wired to callback objects in onViewCreated. Browse selections swap which summary or description
 * view is visible and what it binds. Clicks open another detail screen, stream an episode, or jump
 * to a season's first episode. The action callbacks stream the show or change its watchlist state,
 * and all of them read showEntity, which must be assigned before they run.
 */
package cloud.talrolor.sstream.tv.detail

import app.detail.actions.ActionCallbacks
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ListRowPresenter
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.detail.DetailBrowseFragment.DetailBrowseListener
import cloud.talrolor.sstream.tv.stream.StreamActivity
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.SeasonEntity
import com.domain.persistence.entities.ShowEntity
import com.dorroro.detail.ui.viewmodel.ShowDetailViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ShowDetailBinding
import utils.CursorUtils.observe

@AndroidEntryPoint
class ShowDetailFragment2 : DetailBaseFragment<ShowDetailBinding>(), ActionCallbacks,
    DetailBrowseListener {

    val viewModel by viewModels<ShowDetailViewModel>()
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, which
     * includes onEntitySelected's fallback branch and every action callback.
     */
    lateinit var showEntity: ShowEntity
    /**
     * Assigned in onViewCreated. The season branch of onEntityClicked reads its episodes and
     * selection through this field.
     */
    lateinit var detailBrowseFragment: DetailBrowseFragment

    override val layoutId: Int
        get() = R.layout.fragment_detail_show


    /**
     * Streams the whole show: StreamActivity gets the show entity as "entity" and its title as
     * "title".
     */
    override fun onConfirm() {
        val intent = Intent(requireActivity(), StreamActivity::class.java)
        intent.putExtra("entity", showEntity)
        intent.putExtra("title", showEntity.general.title)
        startActivity(intent)
    }

    /**
     * Cancel adds the show to the watchlist, while onShow below removes it.
     */
    override fun onCancel() {
        viewModel.addToWatchlist(showEntity)
    }

    override fun onShow() {
        viewModel.removeFromWatchlist(showEntity)
    }

    override fun onHide() {
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The browse fragment this fragment's child manager kept, or a new one added under it.
        detailBrowseFragment = childFragmentManager.findFragmentById(R.id.browseFragment) as? DetailBrowseFragment
            ?: DetailBrowseFragment()
        // The child manager restores a browse fragment it already holds after recreation. The
        // isAdded check keeps a second copy from being added into the same container.
        if (!detailBrowseFragment.isAdded) childFragmentManager.commit {
            add(R.id.browseFragment, detailBrowseFragment, null)
        }
        viewModel.apply {
            // Both casts throw ClassCastException if the live data ever emits something other than
            // a ShowEntity.
            observe(viewLifecycleOwner, selectedEntityLiveData) { ShowRowCallback(this@ShowDetailFragment2)(it as ShowEntity) }
            observe(viewLifecycleOwner, entityLiveData) { ShowBindCallback(this@ShowDetailFragment2)(it as ShowEntity) }
            observe(viewLifecycleOwner, loadingCountLiveData, NoOpIntegerCallbackAlt)
            observe(viewLifecycleOwner, seasonsLiveData, FirstRowCallback(this@ShowDetailFragment2))
            observe(viewLifecycleOwner, episodesLiveData, SecondRowCallback(this@ShowDetailFragment2))
            observe(
                viewLifecycleOwner, recommendationsLiveData, ShowItemListCallback(this@ShowDetailFragment2)
            )
            observe(viewLifecycleOwner, lastEpisodeLiveData, NoOpEpisodeCallback)
            observe(viewLifecycleOwner, creditsLiveData, ShowCreditsCallback(this@ShowDetailFragment2))
        }
    }


    /**
     * bound to [DetailBrowseListener.onEntitySelected] to change details row
     */
    override fun onEntitySelected(item: Any?) {
        // Only one of the three text views is shown at a time. An episode uses detailSummaryFirst,
        // a season uses detailDescriptionFirst, and a show or any other value (null included) uses
        // detailSummarySecond.
        when (item) {
            is EpisodeEntity -> {
                binding.detailDescriptionFirst.isGone = true
                binding.detailSummarySecond.isGone = true
                binding.detailSummaryFirst.isVisible = true
                binding.bindEpisode(item)
            }

            is SeasonEntity -> {
                binding.detailDescriptionFirst.isVisible = true
                binding.detailSummarySecond.isGone = true
                binding.detailSummaryFirst.isGone = true
                binding.bindSeason(item)
            }

            is ShowEntity -> {
                binding.detailSummarySecond.isVisible = true
                binding.detailDescriptionFirst.isGone = true
                binding.detailSummaryFirst.isGone = true
                binding.bindShow(item)
            }

            else -> {
                binding.detailDescriptionFirst.isGone = true
                binding.detailSummarySecond.isVisible = true
                binding.detailSummaryFirst.isGone = true
                // For an unknown or null selection, the screen's own show is bound, not the item.
                binding.bindShow(showEntity)
            }
        }
    }

    /**
     * Movies and shows finish the current activity before starting DetailActivity, so the new
     * detail screen replaces this one instead of stacking above it. Episodes start StreamActivity
     * without finishing, so Back returns here.
     */
    override fun onEntityClicked(item: Any?) {
        when (item) {
            is MovieEntity -> {
                val intent = Intent(requireActivity(), DetailActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
                requireActivity().finish()
                intent.putExtra("entity", item as Parcelable)
                intent.putExtra("title", item.general.title)
                requireActivity().startActivity(intent)
            }

            is ShowEntity -> {
                val intent = Intent(requireActivity(), DetailActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
                requireActivity().finish()
                intent.putExtra("entity", item as Parcelable)
                intent.putExtra("title", item.general.title)
                startActivity(intent)
            }

            is EpisodeEntity -> {
                val intent = Intent(requireActivity(), StreamActivity::class.java)
                intent.putExtra("entity", item as Parcelable)
                intent.putExtra("title", item.general.title)
                startActivity(intent)
            }

            is SeasonEntity -> {
                // handle season click
                val episodes = detailBrowseFragment.episodes
                // With no episodes loaded, a season click does nothing.
                if (!episodes.isNullOrEmpty()) {
                    // This is the index of the last episode whose season equals the clicked
                    // season's number and whose number is 1, or 0 when none match. For example,
                    // with [S1E1, S1E2, S2E1, S2E2] and season 2 clicked, the index is 2.
                    val firstEpisode =
                        episodes.withIndex().findLast { it.value.season == item.number && it.value.number == 1 }?.index
                            ?: 0
                    // This task selects the item at firstEpisode inside the target row, jumping
                    // straight there without animation.
                    val bridge = ListRowPresenter.SelectItemViewHolderTask(firstEpisode).apply {
                        isSmoothScroll = false
                    }
                    // Selects the row at position 2 without smooth scrolling, then runs the task
                    // on that row's view holder.
                    detailBrowseFragment.setSelectedPosition(
                        2, false, bridge
                    )
                }
            }
        }
    }


}
