/*
 * Fetches the user's Trakt settings through a Retrofit-created UserSettingsService and posts them
 * to settingsLiveData when the call succeeds.
 */
package com.dorroro.setting.viewmodel

import com.uwetrottmann.trakt5.entities.Settings
import traktservice.UserSettingsService

// User settings
internal inline fun TraktLoginViewModel.requestUserSettings() {
    val response = traktRepository.retrofit().create(UserSettingsService::class.java).settings().execute()
    if (response.isSuccessful) (response.body() as? Settings)?.let {
        settingsLiveData.postValue(it)
    }
}
