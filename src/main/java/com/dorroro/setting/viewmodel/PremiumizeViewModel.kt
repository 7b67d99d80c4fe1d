/*
 * Keeps preferences, the Premiumize repository and Gson, and exposes the account of an API-key
 * sign-in through userInfoLiveData.
 */
package com.dorroro.setting.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.MutableLiveData
import app.base.LoadingViewModel
import com.domain.network.api.premiumize.models.PremiumizeUserInfo
import com.google.gson.Gson
import premiumize.PremiumizeRepository

class PremiumizeViewModel(
    val preferences: SharedPreferences, savedStateHandle: SavedStateHandle,
    val premiumizeApi: PremiumizeRepository, val gson: Gson
) :
    LoadingViewModel() {
    /**
     * Typed as nullable, so observers must handle a null account.
     */
    val userInfoLiveData = MutableLiveData<PremiumizeUserInfo?>()

    /** Signs in with the API key the user typed; userInfoLiveData gets the account. */
    suspend fun storePremiumizeDetails(apiKey: String) = premiumizeLogin(apiKey)
}
