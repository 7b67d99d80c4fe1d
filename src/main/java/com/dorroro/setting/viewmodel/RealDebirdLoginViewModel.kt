package com.dorroro.setting.viewmodel

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import auth.BaseViewModel
import com.domain.network.api.belrenix.model.BelreNixGetDeviceCodeResult
import com.domain.network.api.belrenix.model.BelreNixGetTokenResult
import com.domain.network.api.belrenix.model.BelreNixUserInfor
import repository.LoginRepository
import repository.TokenRepository
import java.net.URLEncoder
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RealDebirdLoginViewModel(
    val loginRepository: LoginRepository, val tokenRepository: TokenRepository,
    sharedPreferences: SharedPreferences, context: Context?
) :
    BaseViewModel(context) {
    val preferences: SharedPreferences = sharedPreferences
    private val clientId = "YOUR_BELRENIX_CLIENT_ID"
    private val redirectUri = "mmat://realdebird/auth/callback"
    val deviceCodeLiveData = MutableLiveData<BelreNixGetDeviceCodeResult>()
    val tokenLiveData = MutableLiveData<BelreNixGetTokenResult>()
    val userInfoLiveData = MutableLiveData<BelreNixUserInfor>()

    override fun buildAuthUrl(): String {
        // Each call makes a new state. Every parameter is URL-encoded as UTF-8, so the redirect's
        // colon and slashes are escaped.
        var state = generateState()
        // For example, redirect_uri becomes mmat%3A%2F%2Frealdebird%2Fauth%2Fcallback.
        // response_type=code is left unencoded.
        return "https://api.real-debrid.com/oauth/v2/auth?" + "client_id=" + URLEncoder.encode(
            clientId, "UTF-8"
        ) + "&" + "redirect_uri=" + URLEncoder.encode(
            redirectUri, "UTF-8"
        ) + "&" + "response_type=code&" + "state=" + URLEncoder.encode(state, "UTF-8")
    }

    /** Set when a login step ends without a result for the screen. */
    val loadingLiveData = MutableLiveData<Boolean>()

    fun authWithWebBrowser() = loginWithWebBrowser()

    fun authWithWebView() = loginWithWebView()

    /** Asks Real-Debrid for a device code; deviceCodeLiveData shows it to the user. */
    fun getDeviceCode() {
        viewModelScope.launch(Dispatchers.IO) { belreNixDeviceCode() }
    }

    /** Polls until the user has entered the code and the token is stored. */
    fun pollToken(deviceCode: String?, interval: Int) {
        if (deviceCode != null) viewModelScope.launch(Dispatchers.IO) { belreNixPoll(interval, deviceCode) }
    }

    /** Loads the account of the new token into userInfoLiveData. */
    fun loadUsernameUserEmailIfNewToken() {
        viewModelScope.launch(Dispatchers.IO) { belreNixUserInfo() }
    }


}
