package com.dorroro.setting.viewmodel

import core.AppContext
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import auth.BaseViewModel
import com.uwetrottmann.trakt5.entities.AccessToken
import com.uwetrottmann.trakt5.entities.DeviceCode
import com.uwetrottmann.trakt5.entities.Settings

class TraktLoginViewModel(
    val traktRepository: AppContext,
    sharedPreferences: SharedPreferences,
    context: Context?
) :
    BaseViewModel(context) {
    val preferences: SharedPreferences = sharedPreferences
    val deviceCodeLiveData = MutableLiveData<DeviceCode>()
    val accessTokenLiveData = MutableLiveData<AccessToken>()
    val settingsLiveData = MutableLiveData<Settings>()
    /**
     * Each call makes a new state via generateState and hands it to traktRepository, which builds
     * the URL.
     */
    override fun buildAuthUrl(): String {
        val state = generateState()
        return traktRepository.getAuthUrl(state)
    }

    val trakt: AppContext get() = traktRepository

    /** Asks Trakt for a device code; deviceCodeLiveData shows it to the user. */
    fun doDeviceCodeCoroutine() {
        viewModelScope.launch(Dispatchers.IO) { requestDeviceCode() }
    }

    /** Polls until the user has entered the code and the token is stored. */
    suspend fun pollForUserCode(deviceCode: String, interval: Int) = traktPoll(interval, deviceCode)

    /** Loads the account settings of the signed-in user into settingsLiveData. */
    fun loadSettings() = requestUserSettings()

    /** Trades the code of the authorization page's redirect for a token. */
    fun doTraktAuth(code: String?) {
        if (code != null) viewModelScope.launch(Dispatchers.IO) { traktFetchToken(code) }
    }

    /** Whether a Trakt token is stored; the login state follows it. */
    fun isActive(): Boolean =
        !preferences.getString("trakt.access_token", null).isNullOrEmpty().also { loginStateLiveData.postValue(!it) }
}
