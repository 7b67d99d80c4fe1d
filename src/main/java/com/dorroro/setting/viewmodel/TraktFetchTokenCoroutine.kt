/*
 * Exchanges an authorization code for Trakt tokens, saves them and posts the body to
 * accessTokenLiveData; any exception, including one thrown while saving, ends the call silently.
 */
package com.dorroro.setting.viewmodel

import trakt.saveTraktToken

internal suspend fun TraktLoginViewModel.traktFetchToken(authCode: String) {
    try {
        val response = traktRepository.fetchAccessToken(authCode)
        if (response.isSuccessful) {
            response.body()?.let {
                preferences.saveTraktToken(it.access_token, it.refresh_token, it.expires_in)

                accessTokenLiveData.postValue(it)
            }
        }
    } catch (e: Exception) {
        // Failures during the token exchange are ignored.
    }
}
