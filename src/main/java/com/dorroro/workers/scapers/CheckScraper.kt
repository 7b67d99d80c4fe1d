/*
 * Runs as a background worker that sets the "pref_enable_scraper" flag from a remote answer. It
 * gets a URL from nativeLib, requests it with a fixed suffix appended, and stores the response
 * body parsed as a boolean. An empty URL or a non-success status stores true instead. Every path
 * that returns reports success.
 */
package com.dorroro.workers.scapers

import android.content.Context
import android.content.SharedPreferences

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.domain.nativelib.NativeLib

import okhttp3.OkHttpClient
import okhttp3.Request

class CheckScraper(
    context: Context, workerParameters: WorkerParameters,
    private val okHttpClient: OkHttpClient,
    private val sharedPreferences: SharedPreferences,
    private val nativeLib: NativeLib
): CoroutineWorker(context, workerParameters) {
    override suspend fun doWork(): Result {
        val url = nativeLib.getProviderUrl("CheckScraper")

        // An empty provider URL leaves the scraper enabled.
        if (url.isNullOrEmpty()) {
            sharedPreferences.edit().putBoolean("pref_enable_scraper", true).apply()
            return Result.success()
        }

        val call = okHttpClient.newBuilder().build()
            .newCall(Request.Builder().url("${url}12101").build())
        val response = call.execute()

        // A failed response leaves the scraper enabled.
        response.use {
            if (!response.isSuccessful)
                sharedPreferences.edit().putBoolean("pref_enable_scraper", true).apply()
            else
                response.body?.string()?.let {
                    timber.log.Timber.d(it)
                    // toBoolean is true only for "true" in any letter case, so a body such as "1"
                    // or "yes" stores false; a null body stores nothing.
                    sharedPreferences.edit().putBoolean("pref_enable_scraper", it.toBoolean()).apply()
                }
        }

        return Result.success()
    }

}
