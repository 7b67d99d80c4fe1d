/*
 * Runs the second step of a device-code login. After waiting, it asks repeatedly whether the
 * device code has been approved. On approval it stores the returned client id and secret,
 * exchanges them with the device code for tokens, saves those and posts them to tokenLiveData.
 */
package com.dorroro.setting.viewmodel

import kotlinx.coroutines.delay
import belrenix.saveBelreNixToken

// Polls until an access token has been stored.
internal suspend fun RealDebirdLoginViewModel.belreNixPoll(interval: Int, deviceCode: String) {
    // interval is in seconds: for example, 5 gives a 5000 ms wait before the first poll, and the
    // same wait follows each round that ends without a stored token.
    delay(interval * 1000L)
    do {
        tokenRepository.pollDeviceCode("YOUR_BELRENIX_CLIENT_ID", deviceCode).execute()
            .let { response ->
                if (response.isSuccessful) {
                    response.body()?.let { result ->
                        val clientId = result.client_id
                        val clientSecret = result.client_secret

                        // commit() writes synchronously, so the client id and secret are stored
                        // before the token request below is made.
                        preferences.edit().putString("realdebird.clientid", clientId).commit()

                        preferences.edit()
                            .putString("realdebird.clientsecret", clientSecret)
                            .commit()

                        val auth = mapOf(
                            "client_id" to clientId,
                            "client_secret" to clientSecret,
                            "code" to deviceCode,
                            "grant_type" to "http://oauth.net/grant_type/device/1.0"
                        )

                        // A non-successful token response or an empty body saves nothing, so the
                        // loop polls again after the delay.
                        tokenRepository.requestToken(auth).execute().let {
                            if (it.isSuccessful) {
                                it.body()?.let { item ->
                                    preferences.saveBelreNixToken(
                                        item.access_token!!,
                                        item.refresh_token!!,
                                        item.expires_in
                                    )

                                    tokenLiveData.postValue(item)
                                }
                            }
                        }
                    }
                }
            }

        // Leaving the loop depends only on this stored value, so a token already present from an
        // earlier login ends the loop after the first round.
        val data = preferences.getString("realdebird.access_token", null)
        if (!data.isNullOrEmpty()) {
            break
        }
        delay(interval * 1000L)
    } while (true)
}
