/*
 * Builds a home row screen from MyListViewModel: it reuses or adds a CategoryRowFragment in the
 * list container, then feeds the loading count, categories and errors to separate observer objects
 * on the view lifecycle. When automatic update checks are enabled and the build is not for the
 * Play Store, it also observes the work info of the version check job.
 */
package cloud.talrolor.sstream.tv.main.home

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import cloud.talrolor.sstream.tv.R
import com.dorroro.home.ui.mylist.viewmodel.MyListViewModel
import app.databinding.BannerBindingBase
import extensions.observe
import utils.AppUtils
import app.runtime.WorkManagerHelper

class MyListFragment2 : HomeRowBaseFragment<BannerBindingBase>() {
    override val layoutId: Int
        get() = R.layout.fragment_home_tv
    val viewModel: MyListViewModel by viewModels()
    lateinit var sharedPreferences: SharedPreferences
    lateinit var categoryRowFragment: CategoryRowFragment
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reuses a restored child before adding a new one.
        categoryRowFragment = childFragmentManager.findFragmentById(R.id.list_fragment) as? CategoryRowFragment
            ?: CategoryRowFragment().also { fragment ->
                childFragmentManager.commit {
                    add(R.id.list_fragment, fragment, null)
                }
            }

        viewLifecycleOwner.observe(viewModel.loadingCountLiveData, ProgressObserver3(this))
        viewLifecycleOwner.observe(viewModel.categories, CategoryListObserver(this))

        viewLifecycleOwner.observe(viewModel.errorLiveData, ErrorLogger)

        // The preference defaults to true, so checks run unless the user turned them off.
        val autoCheckApkUpdate = sharedPreferences.getBoolean("pref_auto_check_update", true)
        if (autoCheckApkUpdate && !AppUtils.APP_BUILT_FOR_PLAY_STORE) {
            viewLifecycleOwner.observe(
                WorkManagerHelper.getInstance(requireContext())
                    .getWorkInfoLiveData("check_new_version_woker"), WorkInfoObserver(this)
            )
        }
    }

}
