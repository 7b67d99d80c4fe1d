package com.dorroro.setting.viewmodel

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData as z_2
import auth.BaseViewModel
import repository.LoginRepository
import repository.TokenRepository

/**
 * Unlike AllDebirdLoginViewModel, this requires a non-null context.
 */
class PremiumizeLoginViewModel(
    private val loginRepository: LoginRepository,
    private val tokenRepository: TokenRepository,
    sharedPreferences: SharedPreferences,
    context: Context
) : BaseViewModel(context) {
    /**
     * All three fields are private and untyped, so only this class reaches them.
     */
    private val tokenLiveData = z_2<Any?>()
    private val deviceCodeLiveData = z_2<Any?>()
    private val accountLiveData = z_2<Any?>()
    override fun buildAuthUrl(): String {
        TODO("Not yet implemented")
    }
}
