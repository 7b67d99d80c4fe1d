/*
 * Background worker that fetches the ads configuration and caches it as JSON in shared
 * preferences. The use case emits a flow of results, and only Success emissions are written, each
 * one overwriting the value cached before it.
 */
package com.dorroro.workers.getAdsConfig

import android.content.Context
import android.content.SharedPreferences
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.result.Failure
import app.result.LoadState
import app.result.Success
import com.domain.usecases.app.GetAdsConfigs
import com.google.gson.Gson
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class GetAdsConfig(
    context: Context,
    workerParameters: WorkerParameters,
    private val sharedPreferences: SharedPreferences,
    private val getAdsConfigs: GetAdsConfigs,
    private val gson: Gson
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        // collect() suspends until the flow completes, so every emission is handled before doWork
        // returns.
        getAdsConfigs.execute(GetAdsConfigs.Params()).onEach { res ->
            if (res is Success) {
                val adsList = res.value
                val json = gson.toJson(adsList)
                sharedPreferences.edit()
                    .putString("pref_ads_config", json)
                    .apply()
            }

            if (res is Failure) {
            }

            if (res is LoadState) {
            }
        }.collect()

        // Reports success whether or not any Success emission was stored.
        return Result.Success()
    }
}
