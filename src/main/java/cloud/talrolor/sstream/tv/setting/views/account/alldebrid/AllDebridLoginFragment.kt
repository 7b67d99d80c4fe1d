/*
 * Runs the AllDebrid PIN login screen. It inflates the login layout and hands each view-model
 * stream to a small handler that shows errors, reveals the PIN, leaves on success or toggles the
 * progress bar.
 */
package cloud.talrolor.sstream.tv.setting.views.account.alldebrid

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import cloud.talrolor.sstream.tv.R
import com.dorroro.setting.viewmodel.AllDebridViewModel
import app.databinding.LoginBinding
import extensions.observe

class AllDebridLoginFragment : AllDebridLoginFragmentBase<LoginBinding>() {
    val viewModel: AllDebridViewModel by viewModels()

    override val layoutId: Int = R.layout.alldebird_login_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are bound to the view lifecycle, so the handlers stop when the view is
        // destroyed.
        viewLifecycleOwner.observe(viewModel.errorLiveData, ShowErrorAction(this))
        viewLifecycleOwner.observe(viewModel.pinLiveData, PinDisplayHandler(this))
        viewLifecycleOwner.observe(viewModel.userLiveData, LoginSuccessHandler(this))
        viewLifecycleOwner.observe(viewModel.loadingCountLiveData, LoadingProgressHandler(this))
    }
}
