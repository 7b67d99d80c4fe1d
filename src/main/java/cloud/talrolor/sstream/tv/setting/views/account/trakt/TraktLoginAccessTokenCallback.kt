/*
 * Handles the access token once login succeeds: it stops the progress bar, starts loading account
 * settings on the IO dispatcher if a token is stored in preferences, and hides the activation
 * dialog.
 */
package cloud.talrolor.sstream.tv.setting.views.account.trakt

import androidx.lifecycle.viewModelScope
import com.dorroro.setting.viewmodel.TraktLoginViewModel
import com.uwetrottmann.trakt5.entities.AccessToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TraktLoginAccessTokenCallback(private val fragment: TraktLoginFragment) :
    (AccessToken) -> Unit {
    override fun invoke(token: AccessToken) {
        fragment.binding.progressBar.hide()
        val model: TraktLoginViewModel = fragment.viewModel
        // Settings are only loaded once an access token has been stored
        if (model.trakt.preferences.getString("trakt.access_token", null) != null) {
            model.viewModelScope.launch(Dispatchers.IO) {
                model.loadSettings()
            }
        }
        fragment.dialog?.hide()
    }
}
