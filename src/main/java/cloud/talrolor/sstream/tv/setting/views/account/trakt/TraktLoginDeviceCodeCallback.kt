/*
 * Handles a newly issued device code: it puts the user code into the activation text, starts a
 * background poll for activation at the given interval, and shows a dialog whose confirm button
 * asks the view model to check activation.
 */
package cloud.talrolor.sstream.tv.setting.views.account.trakt

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import cloud.talrolor.sstream.tv.R
import com.dorroro.setting.viewmodel.TraktLoginViewModel
import com.uwetrottmann.trakt5.entities.DeviceCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TraktLoginDeviceCodeCallback(private val fragment: TraktLoginFragment) :
    (DeviceCode) -> Unit {
    override fun invoke(code: DeviceCode) {
        val descFormat = fragment.resources.getString(R.string.trakt_active_device_code_description)
        val desc = String.format(descFormat, code.user_code)
        val model: TraktLoginViewModel = fragment.viewModel
        val deviceCode = code.device_code
        // The interval is narrowed to Int before it is passed to the poll.
        val interval = code.interval.toInt()
        // Waits in the background until the device code has been activated
        model.viewModelScope.launch(Dispatchers.IO) {
            model.pollForUserCode(deviceCode, interval)
        }
        // The dialog is kept on the fragment so the access-token callback can hide it later.
        fragment.dialog = AlertDialog.Builder(
            fragment.requireContext(),
            R.style.Theme_AppCompat
        )
            .setTitle(R.string.active)
            .setMessage(desc)
            .setPositiveButton(R.string.confirm) { _, _ -> fragment.viewModel.isActive() }
            .show()
    }
}
