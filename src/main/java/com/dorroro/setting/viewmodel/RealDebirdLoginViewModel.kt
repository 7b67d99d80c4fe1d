package com.dorroro.setting.viewmodel

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.z_2
import auth.BaseViewModel
import com.domain.network.api.belrenix.model.BelreNixGetDeviceCodeResult
import com.domain.network.api.belrenix.model.BelreNixGetTokenResult
import com.domain.network.api.belrenix.model.BelreNixUserInfor
import repository.LoginRepository
import repository.TokenRepository
import java.net.URLEncoder

class RealDebirdLoginViewModel(
    private val loginRepository: LoginRepository, private val tokenRepository: TokenRepository,
    sharedPreferences: SharedPreferences, context: Context?
) :
    BaseViewModel(context) {
    private val preferences: SharedPreferences = sharedPreferences
    private val clientId = "YOUR_BELRENIX_CLIENT_ID"
    private val redirectUri = "mmat://realdebird/auth/callback"
    val deviceCodeLiveData = z_2<BelreNixGetDeviceCodeResult?>()
    val tokenLiveData = z_2<BelreNixGetTokenResult?>()
    val userInfoLiveData = z_2<BelreNixUserInfor?>()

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


}
