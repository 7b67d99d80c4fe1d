/*
 * Factory that builds an AdManager from the given SharedPreferences and GetHouseAd use case,
 * creating a new instance on each call.
 */
package com.dorroro.ads.di

import android.content.Context
import android.content.SharedPreferences
import com.domain.usecases.app.GetHouseAd
import com.dorroro.ads.AdManager

object AdModule {

    fun provideAdManager(
        context: Context,
        sharedPreferences: SharedPreferences,
        houseAd: GetHouseAd
    ): AdManager {

        return AdManager(sharedPreferences, houseAd)
    }
}
