/*
 * Builds an authorization URL through AppContext for backup and restore; the three LiveData fields
 * are public and untyped.
 */
package com.dorroro.setting.viewmodel

import core.AppContext
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import auth.BaseViewModel

class BackupRestoreViewModel(
    private val backupRepository: AppContext,
    sharedPreferences: SharedPreferences,
    context: Context
) : BaseViewModel(context) {
    val deviceCodeLiveData = MutableLiveData<Any?>()
    val tokenLiveData = MutableLiveData<Any?>()
    val accountLiveData = MutableLiveData<Any?>()

    override fun buildAuthUrl(): String {
        // A fresh state value from BaseViewModel goes into the URL each time it is built.
        val state = generateState()
        return backupRepository.getAuthUrl(state)
    }
}
