/*
 * Runs as an interactor that fetches the ad configuration list from AdRepository. On success it
 * emits it to the flow as Success. When the response fails or has no body, run emits nothing at
 * all, so collectors see no error value. nativeLib.getCode is called with the application before
 * every fetch.
 */
package com.domain.usecases.app

import android.app.Application
import android.content.SharedPreferences
import com.core.domain.base.BaseInteractor
import com.domain.nativelib.NativeLib
import com.domain.network.api.sstream.model.AdConfig
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.OkHttpClient
import repository.AdRepository
import app.result.Success
import app.result.Resource

class GetAdsConfigs(
    private val nativeLib: NativeLib,
    sharedPreferences: SharedPreferences,
    okHttpClient: OkHttpClient,
    private val adRepository: AdRepository,
    private val application: Application,
    gson: Gson
) : BaseInteractor<List<AdConfig>?, GetAdsConfigs.Params>() {

    override suspend fun run(flow: FlowCollector<Resource<List<AdConfig>?>>, params: Params) {
        val adsConfig = getSStreamAdsConfig()
        if (adsConfig != null) {
            flow.emit(Success(adsConfig))
        }
    }

    suspend fun getSStreamAdsConfig(): List<AdConfig>? {
        // The return value is discarded, and only the call itself happens before the fetch.
        nativeLib.getCode(application)
        val result = adRepository.fetchAdsConfigs()
        return if (result.isSuccessful) {
            // An empty body ends the function with null rather than an empty list.
            result.body() ?: return null
        } else {
            null
        }
    }

    data class Params(val version: Int = 12101) : com.core.domain.base.Params
}
