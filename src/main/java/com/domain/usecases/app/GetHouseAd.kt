/*
 * Fetches the house ad through AdRepository and returns the raw response body as a string. It
 * returns null when the response is unsuccessful or has no body.
 */
package com.domain.usecases.app

import android.app.Application
import android.content.SharedPreferences
import com.domain.nativelib.NativeLib
import com.google.gson.Gson
import okhttp3.OkHttpClient
import repository.AdRepository

class GetHouseAd(
    nativeLib: NativeLib,
    sharedPreferences: SharedPreferences,
    okHttpClient: OkHttpClient,
    private val adRepository: AdRepository,
    application: Application,
    gson: Gson
) {

    suspend operator fun invoke(): String? {
        val result = adRepository.fetchHouseAd()
        return if (result.isSuccessful) {
            result.body()?.string()
        } else {
            null
        }
    }

}
