package com.dorroro.setting.viewmodel

import core.AppContext
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData as z_2
import auth.BaseViewModel

/**
 * Takes the same AppContext type that TraktLoginViewModel uses, here named backupRepository.
 */
class BackupRestoreViewModel(
    private val backupRepository: AppContext,
    sharedPreferences: SharedPreferences,
    context: Context
) : BaseViewModel(context) {
    val deviceCodeLiveData = z_2<Any?>()
    val tokenLiveData = z_2<Any?>()
    val accountLiveData = z_2<Any?>()

    /**
     * Every call gets a fresh state from generateState, and backupRepository builds the rest of
     * the URL.
     */
    override fun buildAuthUrl(): String {
        val state = generateState()
        return backupRepository.getAuthUrl(state)
    }
}
