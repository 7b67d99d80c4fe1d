/*
 * Fetches the user info and posts a successful, non-null body to userInfoLiveData; any other
 * response posts nothing.
 */
package com.dorroro.setting.viewmodel

internal suspend fun RealDebirdLoginViewModel.belreNixUserInfo() {
    loginRepository.userInfo().execute().let { response ->
        if (response.isSuccessful) {
            response.body()?.let {
                userInfoLiveData.postValue(it)
            }
        }
    }
}
