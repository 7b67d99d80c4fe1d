/*
 * Drives the Premiumize login screen: the login button hands this fragment to a ClickHandler with
 * tag 2, and the fragment reacts to the view model's results. An error is shown in a snackbar. Any
 * user-info emission counts as a successful login and replaces this screen with the Premiumize
 * preference screen.
 */
package cloud.talrolor.sstream.tv.setting.views.account.premiumize

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import cloud.talrolor.sstream.tv.R
import com.dorroro.setting.viewmodel.PremiumizeViewModel
import app.databinding.AbstractLoginBinding
import app.detail.actions.ClickHandler
import app.navigation.navigateDefault
import extensions.observe

class PremiumizeLoginFragment
    : PremiumizeLoginBaseFragment<AbstractLoginBinding>() {
    override val layoutId: Int
        get() = R.layout.premiumize_login_fragment
    val viewModel: PremiumizeViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! makes a null error emission throw instead of showing an empty snackbar.
        viewLifecycleOwner.observe(viewModel.errorLiveData) { showSnackbarError(it!!) }
        viewLifecycleOwner.observe(viewModel.userInfoLiveData) {
            // Popping inclusively before navigating keeps the login screen off the back stack.
            findNavController().popBackStack(R.id.premiumizeLoginFragment, true)
            findNavController().navigateDefault(R.id.premiumizePreferenceFragment)
        }

        binding.loginButton.setOnClickListener(
            ClickHandler(
                this@PremiumizeLoginFragment,
                2
            )
        )
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
