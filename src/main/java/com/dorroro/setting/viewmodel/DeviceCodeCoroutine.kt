/*
 * Asks the Trakt auth API for a device code with the repository's client id, and posts a
 * successful decoded body to deviceCodeLiveData.
 */
package com.dorroro.setting.viewmodel

import com.uwetrottmann.trakt5.entities.ClientId
import com.uwetrottmann.trakt5.entities.DeviceCode
import java.io.IOException

// Device code request
@Suppress("NOTHING_TO_INLINE")
internal inline fun TraktLoginViewModel.requestDeviceCode() {
    val response = try {
        traktRepository.auth().deviceCode(ClientId().also {
            it.client_id = traktRepository.clientId
        }).execute()
    } catch (e: IOException) {
        // A network failure ends the request quietly, and nothing is posted.
        return
    }
    if (response.isSuccessful) (response.body() as? DeviceCode)?.let {
        deviceCodeLiveData.postValue(it)
    }
}
