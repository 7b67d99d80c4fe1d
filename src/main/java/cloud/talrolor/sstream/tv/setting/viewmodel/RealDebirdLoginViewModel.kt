/*
 * Builds the Real-Debrid OAuth authorization URL from a fixed redirect URI, a client id and a
 * fresh state value from BaseViewModel.generateState.
 */
package cloud.talrolor.sstream.tv.setting.viewmodel

import android.content.Context
import android.content.SharedPreferences
import k5.BaseViewModel
import repository.LoginRepository
import repository.TokenRepository
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class RealDebirdLoginViewModel(
    val loginRepository: LoginRepository,
    val tokenRepository: TokenRepository,
    sharedPreferences: SharedPreferences,
    context: Context,
) : BaseViewModel(context) {

    val redirectUri = "mmat://realdebird/auth/callback"
    val clientId = "YOUR_CLIENT_ID"

    override fun getLoginUrl(): String {
        val state = BaseViewModel.generateState()
        val redirectUri = try {
            URLEncoder.encode(this.redirectUri, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            // Every Java platform supports UTF-8, so this branch only turns the checked exception
            // into an unchecked one.
            throw UnsupportedOperationException(e)
        }
        val clientId = try {
            URLEncoder.encode(this.clientId, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            throw UnsupportedOperationException(e)
        }
        val encodedState = try {
            // The state is encoded as well, so any reserved characters it contains cannot split
            // the query string.
            URLEncoder.encode(state, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            throw UnsupportedOperationException(e)
        }
        // response_type=code asks for an OAuth authorization code, and the server sends the state
        // back on the redirect so it can be matched to this request.
        val url =
            "https://api.real-debrid.com/oauth/v2/auth?client_id=$clientId&redirect_uri=$redirectUri&response_type=code&state=$encodedState"
        return url
    }
}
