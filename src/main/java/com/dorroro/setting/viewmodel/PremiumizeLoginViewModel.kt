/*
 * Sign-in view model built on BaseViewModel that keeps the login and token repositories and three
 * private LiveData holders but adds no logic of its own.
 */
package com.dorroro.setting.viewmodel

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import auth.BaseViewModel
import repository.LoginRepository
import repository.TokenRepository

class PremiumizeLoginViewModel(
    private val loginRepository: LoginRepository,
    private val tokenRepository: TokenRepository,
    sharedPreferences: SharedPreferences,
    context: Context
) : BaseViewModel(context) {
    private val tokenLiveData = MutableLiveData<Any?>()
    private val deviceCodeLiveData = MutableLiveData<Any?>()
    private val accountLiveData = MutableLiveData<Any?>()
    override fun buildAuthUrl(): String {
        TODO("Not yet implemented")
    }
}
