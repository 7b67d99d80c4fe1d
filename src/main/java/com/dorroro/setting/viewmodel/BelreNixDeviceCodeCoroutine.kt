/*
 * Requests a device code with a fixed client id and posts the response body to deviceCodeLiveData;
 * an IOException ends the call with nothing posted.
 */
package com.dorroro.setting.viewmodel

import java.io.IOException

internal suspend fun RealDebirdLoginViewModel.belreNixDeviceCode() {
    try {
        tokenRepository.requestDeviceCode("YOUR_BELRENIX_CLIENT_ID").execute()
    } catch (e: IOException) {
        return
    }.let { response ->
        if (response.isSuccessful) {
            response.body()?.let {
                deviceCodeLiveData.postValue(it)
            }
        }
    }
}
