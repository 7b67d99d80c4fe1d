/*
 * Checks a Premiumize API key by fetching the user info with it. On a non-null body, the key and
 * the info serialized as JSON are committed to preferences and the info is posted to
 * userInfoLiveData.
 */
package com.dorroro.setting.viewmodel

internal suspend fun PremiumizeViewModel.premiumizeLogin(apiKey: String) {
    val response = premiumizeApi.getUserInfo(apiKey).execute()
    if (response.isSuccessful) {
        val userInfo = response.body()

        if (userInfo != null) {
            preferences.edit().putString("premiumize.clientid", apiKey).commit()

            preferences.edit()
                .putString(
                    "premiumize-oauth-settings",
                    gson.toJson(userInfo)
                )
                .commit()

            userInfoLiveData.postValue(userInfo)
        }
    } else {
        // Only an HTTP failure posts an error; a successful response with an empty body posts
        // nothing.
        errorLiveData.postValue(Throwable("Login failed!!!"))
    }
}
