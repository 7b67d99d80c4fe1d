/*
 * Drives the TV home screen: a child CategoryRowFragment shows the category rows, and this
 * fragment watches FeatureListViewModel's loading count, categories and errors on the view
 * lifecycle. Each categories emission binds the rows and installs two listeners, one for selection
 * and one for clicks. Selecting an entity fills the banner views with its label, rating, text,
 * year, runtime and backdrop. Clicking one opens DetailActivity for movies and shows, or
 * StreamActivity for episodes.
 */
package cloud.talrolor.sstream.tv.main.home

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.detail.DetailActivity
import cloud.talrolor.sstream.tv.main.home.viewmodel.FeatureListViewModel
import cloud.talrolor.sstream.tv.stream.StreamActivity
import com.bumptech.glide.Glide
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import app.databinding.BannerBindingBase
import extensions.backdropImage
import extensions.observe
import extensions.overview
import extensions.primaryLabel
import extensions.releaseYear
import extensions.runtime
import extensions.title
import extensions.tmdbRating
import extensions.tmdbVotes
import extensions.toDurationText
import logging.AppLog
import utils.AppUtils

class HomeFragment : HomeBaseFragment<BannerBindingBase>() {
    val viewModel: FeatureListViewModel by viewModels()
    override val layoutId: Int
        get() = R.layout.fragment_home_tv

    lateinit var categoryRowFragment: CategoryRowFragment
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looks up the container first so that a child restored after recreation is reused instead
        // of a second one being added; a new one is committed only when none is found.
        categoryRowFragment = childFragmentManager.findFragmentById(R.id.list_fragment) as? CategoryRowFragment
            ?: CategoryRowFragment().also { fragment ->
                childFragmentManager.commit {
                    add(R.id.list_fragment, fragment, null)
                }
            }

        viewLifecycleOwner.observe(viewModel.loadingCountLiveData, ProgressObserver(this))
        // The listeners are reassigned on every emission, so each new category list replaces the
        // previous handlers.
        viewLifecycleOwner.observe(viewModel.categories) {
            categoryRowFragment.bindCategories(it!!)
            categoryRowFragment.entitySelectedListener = { movie ->
                binding.txtCertificate.text = movie.primaryLabel
                binding.txtCertificate.visibility = if (movie.primaryLabel.isNullOrBlank()) View.GONE else View.VISIBLE
                AppUtils.showTmdbRating(binding.layoutTmdbRating, binding.tmdbRating, movie.tmdbRating, binding.tmdbVotes, movie.tmdbVotes)
                binding.descriptionView.text = movie.overview
                if (movie is EpisodeEntity) {
                    // Episodes show their series title, with the episode numbering in the
                    // subtitle; other entities show their own title and hide the subtitle.
                    binding.titleView.text = movie.tvShowTitle
                    binding.subTitleView.text = movie.numberTitle
                    binding.subTitleView.visibility = View.VISIBLE
                } else {
                    binding.titleView.text = movie.title
                    binding.subTitleView.visibility = View.GONE
                }
                if (!movie.releaseYear.isNullOrBlank()) {
                    binding.releaseYearView.text = movie.releaseYear
                    binding.releaseYearView.visibility = View.VISIBLE
                } else binding.releaseYearView.visibility = View.GONE
                (movie.runtime ?: 0).let {
                    if (it > 0) {
                        binding.durationView.text = it.toDurationText()
                        binding.durationView.visibility = View.VISIBLE
                        binding.secondaryLabel.visibility = View.VISIBLE
                    } else {
                        binding.durationView.visibility = View.GONE
                        binding.secondaryLabel.visibility = View.GONE
                    }
                }
                Glide.with(this).load(movie.backdropImage).into(binding.bannerImage)
                categoryRowFragment.view!!.requestFocus()
            }
            categoryRowFragment.entityClickListener = { movie ->
                when (movie) {
                    is MovieEntity -> {
                        val intent = Intent(requireActivity(), DetailActivity::class.java)
                        // The cast selects the Parcelable overload of putExtra.
                        intent.putExtra("entity", movie as Parcelable)
                        intent.putExtra("title", movie.general.title)
                        startActivity(intent)
                    }

                    is ShowEntity -> {
                        val intent = Intent(requireActivity(), DetailActivity::class.java)
                        intent.putExtra("entity", movie as Parcelable)
                        intent.putExtra("title", movie.general.title)
                        startActivity(intent)
                    }

                    is EpisodeEntity -> {
                        // Episodes go straight to playback in StreamActivity without the detail
                        // screen; an entity type that matches no branch starts nothing.
                        val intent = Intent(requireActivity(), StreamActivity::class.java)
                        intent.putExtra("entity", movie as Parcelable)
                        intent.putExtra("title", movie.general.title)
                        startActivity(intent)
                    }
                }
            }
        }
        // Errors are only logged, not shown to the user.
        viewLifecycleOwner.observe(viewModel.errorLiveData) {
            AppLog.logger.error(it)
        }
    }
}
