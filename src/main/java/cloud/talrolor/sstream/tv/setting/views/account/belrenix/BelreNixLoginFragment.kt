/*
 * Signs the user in through one of three paths (web browser, web view or device code) and turns
 * the result into stored account info. In the device-code path, the view model posts a code. This
 * fragment formats it into a message, starts token polling and shows a dialog with a confirm
 * button. When a token arrives, the view model loads the user info. That info is saved as JSON in
 * shared preferences, and the app then moves to the account preference screen. All observers are
 * bound to viewLifecycleOwner, so they stop when the view is destroyed.
 */
package cloud.talrolor.sstream.tv.setting.views.account.belrenix

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import cloud.talrolor.sstream.tv.R
import com.dorroro.setting.viewmodel.RealDebirdLoginViewModel
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.AbstractAuthLoadingBinding
import extensions.observe
import javax.inject.Inject
import logging.AppLog
import app.navigation.navigateDefault
import ui.LeanbackDialogFragment

@AndroidEntryPoint
class BelreNixLoginFragment() : BelreNixLoginBaseFragment<AbstractAuthLoadingBinding>(),
    View.OnClickListener {

    private val viewModel by viewModels<RealDebirdLoginViewModel>()
    @Inject
    lateinit var sharedPreferences:SharedPreferences

    @Inject
    lateinit var gson: Gson

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs for each device code the view model posts; the format string receives
        // verification_url first and user_code second.
        viewLifecycleOwner.observe(viewModel.deviceCodeLiveData) { deviceCode ->
            val message = deviceCode.let { i ->
                val string = resources.getString(R.string.realdebird_active_device_code_description)

                String.format(
                    string,
                    i.verification_url,
                    i.user_code
                )
            }
            // Start polling for the token while the user activates the device code
            viewModel.pollToken(deviceCode.device_code, deviceCode.interval)
            val dialog = LeanbackDialogFragment(
                requireContext(),
                message,
                R.drawable.real_debrid_icon
            )
            // Built with DEFAULT_INDEX, so on confirm it casts its arguments back to this device
            // code and fragment and shows a snackbar only when device_code is null or empty.
            val confirmListener = ButtonClickHandler(
                ButtonClickHandler.DEFAULT_INDEX,
                deviceCode,
                this,
            )
            dialog.buttons.add(
                LeanbackDialogFragment.ButtonSpec(
                    dialog.application.getString(R.string.confirm),
                    confirmListener
                )
            )
            dialog.show(requireActivity().supportFragmentManager)

        }

        viewLifecycleOwner.observe(viewModel.tokenLiveData){token->
            binding.progressBar.hide()
            // The loaded info is delivered through userInfoLiveData, which the next observer
            // handles.
            viewModel.loadUsernameUserEmailIfNewToken()
        }

        viewLifecycleOwner.observe(viewModel.userInfoLiveData){userInfo->
            AppLog.debug(userInfo.username)
            // The key must match the one RealDebirdPreferenceFragment reads for its account
            // summary.
            sharedPreferences.edit().run {
                putString(
                    "realdebird-oauth-settings",
                    gson.toJson(userInfo)
                )
                commit()
            }
            // Passing true also removes this login screen, so Back from the preference screen
            // skips it.
            findNavController().popBackStack(
                R.id.belreNixLoginFragment,
                true
            )
            findNavController().navigateDefault(
                R.id.realDebirdPreferenceFragment
            )
        }


        viewLifecycleOwner.observe(viewModel.loadingLiveData){loading->
            binding.progressBar.hide()
        }
        binding.firstButton.setOnClickListener(this)
        binding.secondButton.setOnClickListener(this)
        // Gives the D-pad a starting point on this TV screen.
        binding.firstButton.requestFocus()
    }

    override fun onClick(v: View?) {
        // A null view or any other id does nothing; web view and device code show the progress bar
        // until the token or loading observer hides it.
        when (v?.id) {
            R.id.btn_auth_webbrowser -> viewModel.authWithWebBrowser()
            R.id.btn_auth_webview -> {
                binding.progressBar.show()
                viewModel.authWithWebView()
            }
            R.id.btn_auth_device_code -> {
                binding.progressBar.show()
                viewModel.getDeviceCode()
            }
        }
    }

    override val layoutId: Int get() {
        return R.layout.realdebird_login_fragment
    }


}
