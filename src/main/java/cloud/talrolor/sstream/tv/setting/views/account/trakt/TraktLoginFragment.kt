/*
 * Drives the Trakt sign-in screen. A button click starts one of three login flows in the view
 * model. The view model's device-code, access-token, settings and login-state data are then
 * observed through callback objects that each receive this fragment. These observers are tied to
 * viewLifecycleOwner and are registered again on every onViewCreated. When the fragment has
 * arguments, its "code" entry is passed to the view model to finish authorisation.
 */
package cloud.talrolor.sstream.tv.setting.views.account.trakt

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import cloud.talrolor.sstream.tv.R
import com.dorroro.setting.viewmodel.TraktLoginViewModel
import com.google.gson.Gson
import app.databinding.AbstractAuthMethodBinding
import extensions.observe

class TraktLoginFragment :
    TraktLoginFragmentBase<AbstractAuthMethodBinding>(), View.OnClickListener {
    override val layoutId: Int get() = R.layout.trakt_login_fragment
    val viewModel: TraktLoginViewModel by viewModels()

    lateinit var preferences: SharedPreferences
    lateinit var gson: Gson
    var dialog: AlertDialog? = null

    companion object {
        const val defaultCode = 0
    }

    // =======================================
    // View load
    // =======================================
    override fun onClick(view: View?) {
        // Branches on the clicked view's id. A null view or an id not listed here falls to the
        // empty branch and does nothing.
        when (view?.id) {
            R.id.btn_auth_webbrowser -> viewModel.loginWithWebBrowser()
            R.id.btn_auth_device_code -> {
                // The progress bar is shown for the device-code and web-view flows but not for the
                // web-browser flow.
                binding.progressBar.show()
                viewModel.doDeviceCodeCoroutine()
            }
            R.id.btn_auth_webview -> {
                binding.progressBar.show()
                viewModel.loginWithWebView()
            }
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.observe(viewModel.deviceCodeLiveData, TraktLoginDeviceCodeCallback(this))
        viewLifecycleOwner.observe(viewModel.accessTokenLiveData, TraktLoginAccessTokenCallback(this))
        viewLifecycleOwner.observe(viewModel.settingsLiveData, TraktLoginSettingsCallback(this))
        viewLifecycleOwner.observe(viewModel.loginStateLiveData, TraktLoginStateCallback(this))
        binding.firstButton.setOnClickListener(this)
        binding.secondButton.setOnClickListener(this)
        binding.thirdButton.setOnClickListener(this)
        // Bundle.getString returns null when the "code" key is absent, and that null is still
        // handed to doTraktAuth.
        arguments?.let {
            val code = it.getString("code")
            it.getString("state")
            viewModel.doTraktAuth(code)
        }
        // Gives the first button initial focus, so D-pad navigation has a starting point.
        binding.firstButton.requestFocus()
    }
}
