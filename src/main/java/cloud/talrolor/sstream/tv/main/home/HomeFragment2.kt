/*
 * Home screen fragment that hosts a CategoryRowFragment as a child and shows HomeViewModel state
 * in its banner layout. On view creation it finds or adds the row fragment. It then observes the
 * loading count, show data, categories and errors through small observer classes that each call
 * back into this fragment. When the auto-update preference is on and AppUtils does not skip the
 * check, it also watches WorkManager jobs tagged for the version check, and WorkInfoObserver2
 * shows the update dialog. showEntity fills the banner for the selected entity and returns focus
 * to the rows.
 */
package cloud.talrolor.sstream.tv.main.home

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.work.WorkManager
import cloud.talrolor.sstream.tv.R
import cloud.talrolor.sstream.tv.main.home.viewmodel.HomeViewModel
import com.bumptech.glide.Glide
import com.domain.persistence.entities.EpisodeEntity
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.BannerBindingBase
import extensions.formatDuration
import extensions.getBannerUrl
import extensions.getDescription
import extensions.getDisplayTitle
import extensions.getDuration
import extensions.getReleaseYear
import extensions.observe
import javax.inject.Inject
import com.domain.persistence.entities.EntityBase
import utils.AppUtils

@AndroidEntryPoint
class HomeFragment2 : HomeListBaseFragment<BannerBindingBase>() {
    override val layoutId: Int get() = R.layout.fragment_home_tv

    /**
     * Injected by Hilt; in this class it is read only for the auto-update flag.
     */
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var categoryRowFragment: CategoryRowFragment

    /**
     * Scoped to this fragment through viewModels(), so the same instance is returned across
     * recreated views of this fragment.
     */
    private val viewModel: HomeViewModel by viewModels()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reused when the child fragment manager still holds it. The observers below reach it
        // through this property, so it must be assigned before any of them run.
        val existing = childFragmentManager.findFragmentById(R.id.list_fragment) as? CategoryRowFragment
        categoryRowFragment = existing ?: CategoryRowFragment()
        if (existing == null) {
            childFragmentManager.commit {
                add(R.id.list_fragment, categoryRowFragment)
            }
        }

        viewLifecycleOwner.observe(viewModel.loadingCountLiveData, ProgressObserver2(this))

        viewLifecycleOwner.observe(viewModel.showData, ShowClickObserver(this))

        viewLifecycleOwner.observe(viewModel.categories, CategoryRowsObserver(this))

        viewLifecycleOwner.observe(viewModel.errorLiveData, ErrorLogger3)
        // The preference defaults to true, so the update check runs unless it has been turned off.
        if (sharedPreferences.getBoolean("pref_auto_check_update", true)) {
            if (!AppUtils.skipUpdateCheck) {
                // Uses the same tag that WorkInfoObserver2 checks again for each WorkInfo in the
                // list.
                viewLifecycleOwner.observe(
                    WorkManager.getInstance(requireContext())
                        .getWorkInfosByTagLiveData("check_new_version_woker"),
                    WorkInfoObserver2(this)
                )
            }
        }

    }

    /**
     * Uses the same banner logic as EntityDetailsObserver, without the certificate and rating, and
     * writes to this fragment's own binding.
     */
    fun showEntity(entity: EntityBase) {
        binding.descriptionView.text = entity.getDescription()
        // Episodes show the show title with the number title beneath it; other entities hide the
        // subtitle so an earlier episode's subtitle does not remain.
        if (entity is EpisodeEntity) {
            binding.titleView.text = entity.tvShowTitle
            binding.subTitleView.text = entity.numberTitle
            binding.subTitleView.isVisible = true
        } else {
            binding.titleView.text = entity.getDisplayTitle()
            binding.subTitleView.isVisible = false

        }
        if (!entity.getReleaseYear().isNullOrBlank()) {
            binding.releaseYearView.text = entity.getReleaseYear()
            binding.releaseYearView.isVisible = true
        } else {
            binding.releaseYearView.isVisible = false
        }

        // A null, zero or negative duration hides the duration views.
        (entity.getDuration()?.toInt() ?: 0).let { duration ->
            if (duration > 0) {
                binding.durationView.text = duration.formatDuration()
                binding.durationView.isVisible = true
                binding.secondaryLabel.isVisible = true
            } else {
                binding.durationView.isVisible = false
                binding.secondaryLabel.isVisible = false
            }
        }

        val imageType = entity.getBannerUrl()
        // Glide is bound to this fragment, so the request follows the fragment's lifecycle.
        Glide.with(this).load(imageType).into(binding.bannerImage)

        categoryRowFragment.view!!.apply {
            requestFocus()
        }
    }

}
