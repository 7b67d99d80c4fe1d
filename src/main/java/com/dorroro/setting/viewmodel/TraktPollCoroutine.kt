/*
 * Polls Trakt for a token issued against a device code, sending the repository's client id and
 * secret each round. A successful body is saved and posted to accessTokenLiveData. HTTP 404, 409,
 * 410 or 418 ends the polling, while other failures retry after interval seconds.
 */
package com.dorroro.setting.viewmodel

import com.uwetrottmann.trakt5.entities.DeviceCodeAccessTokenRequest
import kotlinx.coroutines.delay
import java.io.IOException
import trakt.saveTraktToken

// Polls until an access token has been stored.
internal suspend fun TraktLoginViewModel.traktPoll(interval: Int, deviceCode: String) {
    delay(interval * 1000L)

    do {
        // The secret is checked every round, and a missing one throws IllegalStateException out of
        // the loop instead of retrying.
        val secret = traktRepository.clientSecret ?: throw IllegalStateException("clientSecret not provided")

        DeviceCodeAccessTokenRequest().let {
            it.client_id = traktRepository.clientId
            it.client_secret = secret
            it.code = deviceCode

            // A failed request waits for the next poll.
            val response = try { traktRepository.api().pollToken(it).execute() } catch (e: IOException) { return@let }
            // Any other non-successful code, such as 400 or 429, falls through to the delay and is
            // polled again.
            if (response.isSuccessful) {
                response.body()?.let { item ->
                    preferences.saveTraktToken(
                        item.access_token,
                        item.refresh_token,
                        item.expires_in
                    )

                    accessTokenLiveData.postValue(item)
                }
            } else if (response.code() in setOf(404, 409, 410, 418)) {
                // Invalid, already used, expired or denied device code: stop polling.
                return
            }
        }

        // The token is read through traktRepository.preferences rather than the preferences used
        // when saving above; the loop ends only when this store holds a non-empty token.
        val data = traktRepository.preferences.getString("trakt.access_token", null)
        if (!data.isNullOrEmpty()) {
            break
        }
        delay(interval * 1000L)
    } while (true)
}
