package com.dorroro.setting.viewmodel

import core.AppContext
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.z_2
import auth.BaseViewModel
import com.uwetrottmann.trakt5.entities.AccessToken
import com.uwetrottmann.trakt5.entities.DeviceCode
import com.uwetrottmann.trakt5.entities.Settings

class TraktLoginViewModel(
    private val traktRepository: AppContext,
    sharedPreferences: SharedPreferences,
    context: Context?
) :
    BaseViewModel(context) {
    private val preferences: SharedPreferences = sharedPreferences
    val deviceCodeLiveData = z_2<DeviceCode?>()
    val accessTokenLiveData = z_2<AccessToken?>()
    val settingsLiveData = z_2<Settings?>()
    /**
     * Each call makes a new state via generateState and hands it to traktRepository, which builds
     * the URL.
     */
    override fun buildAuthUrl(): String {
        val state = generateState()
        return traktRepository.getAuthUrl(state)
    }
}
