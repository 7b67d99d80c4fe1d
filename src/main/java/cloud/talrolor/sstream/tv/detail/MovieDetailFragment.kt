/*
 * Shows a movie's details and hosts a DetailBrowseFragment as its child, which reports row
 * selections and clicks back through DetailBrowseListener. Selections rebind the header binding,
 * and clicks open a new DetailActivity. The action callbacks change the watchlist or start
 * streaming. Observers on the view model's live data feed the entity, recommendations and credits
 * into the binding and the rows. movieEntity is lateinit, so the callbacks that read it need it
 * assigned first.
 */
package cloud.talrolor.sstream.tv.detail

import app.detail.actions.ActionCallbacks
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.stream.StreamActivity
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.dorroro.detail.ui.viewmodel.MovieDetailViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.MovieDetailBindingBase
import utils.CursorUtils

@AndroidEntryPoint
class MovieDetailFragment : MovieDetailBaseFragment<MovieDetailBindingBase>(), ActionCallbacks,
    DetailBrowseFragment.DetailBrowseListener {

    lateinit var detailBrowseFragment: DetailBrowseFragment
    val viewModel: MovieDetailViewModel by viewModels()
    lateinit var movieEntity: MovieEntity

    override val layoutId: Int
        get() = R.layout.fragment_detail_movie

    /**
     * Selecting anything other than a movie, such as a cast card, rebinds the header to this
     * fragment's own movie.
     */
    override fun onEntitySelected(entity: Any?) {
        if (entity is MovieEntity) {
            binding.setMovie(entity)
        } else {
            binding.setMovie(movieEntity)
        }
    }

    override fun onEntityClicked(entity: Any?) {
        when (entity) {
            is MovieEntity -> {
                // Only a clicked movie finishes the current activity, so Back does not return to
                // the previous movie; shows and episodes keep it on the stack.
                val intent = Intent(requireActivity(), DetailActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                requireActivity().finish()
                // finish only schedules the close, so the activity can still start the next one
                // below.
                intent.putExtra("entity", entity as Parcelable)
                intent.putExtra("title", entity.general.title)
                requireActivity().startActivity(intent)
            }

            is ShowEntity -> {
                val intent = Intent(requireActivity(), DetailActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("entity", entity as Parcelable)
                intent.putExtra("title", entity.general.title)
                startActivity(intent)
            }

            is EpisodeEntity -> {
                val intent = Intent(requireActivity(), DetailActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("entity", entity as Parcelable)
                intent.putExtra("title", entity.general.title)
                startActivity(intent)
            }
        }
    }

    /**
     * onShow removes the movie from the watchlist, while onCancel adds it back.
     */
    override fun onShow() {
        viewModel.removeFromWatchlist(movieEntity)
    }

    override fun onHide() {
        TODO("Not yet implemented")
    }

    override fun onCancel() {
        viewModel.addToWatchlist(movieEntity)
    }

    /**
     * Streaming takes the same "entity" and "title" extras that DetailActivity reads.
     */
    override fun onConfirm() {
        val intent = Intent(requireActivity(), StreamActivity::class.java)
        intent.putExtra("entity", movieEntity)
        intent.putExtra("title", movieEntity.general.title)
        startActivity(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The browse fragment the child manager kept, or a new one, reports to this fragment
        // through both listeners.
        detailBrowseFragment = childFragmentManager.findFragmentById(R.id.browseFragment) as? DetailBrowseFragment
            ?: DetailBrowseFragment()

        // The isAdded check stops a kept child fragment from being added a second time after
        // recreation.
        if (!detailBrowseFragment.isAdded) childFragmentManager.commit {
            add(R.id.browseFragment, detailBrowseFragment)
        }

        // Each emission builds a fresh callback and casts the value to MovieEntity, which throws
        // for any other type.
        CursorUtils.observe(this, viewModel.entityLiveData) { MovieBindCallback(this)(it as MovieEntity) }
        CursorUtils.observe(this, viewModel.selectedEntityLiveData) { MovieRowCallback(this)(it as MovieEntity) }
        CursorUtils.observe(this, viewModel.loadingCountLiveData, NoOpIntegerCallback)
        CursorUtils.observe(
            this,
            viewModel.recommendationsLiveData,
            MovieItemListCallback(this)
        )
        // Credits go to their own callback, which receives this fragment.
        CursorUtils.observe(this, viewModel.creditsLiveData, MovieCreditsCallback(this))
    }
}
