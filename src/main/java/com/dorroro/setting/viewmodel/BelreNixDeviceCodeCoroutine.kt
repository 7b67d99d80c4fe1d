package com.dorroro.setting.viewmodel

internal suspend fun RealDebirdLoginViewModel.belreNixDeviceCode() {
    // A failed response or empty body posts nothing, so observers see no change.
    tokenRepository.requestDeviceCode("YOUR_BELRENIX_CLIENT_ID").execute()
        .let { response ->
            if (response.isSuccessful) {
                response.body()?.let {
                    deviceCodeLiveData.postValue(it)
                }
            }
        }
}
