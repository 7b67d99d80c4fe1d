/*
 * Builds a BaseViewModel from the context and exposes a login and a token repository as
 * properties; the preferences argument is taken but not stored.
 */
package cloud.talrolor.sstream.tv.setting.viewmodel

import android.content.Context
import android.content.SharedPreferences
import k5.BaseViewModel
import repository.LoginRepository
import repository.TokenRepository

class AllDebirdLoginViewModel(
    val loginRepository: LoginRepository,
    val tokenRepository: TokenRepository,
    sharedPreferences: SharedPreferences,
    context: Context,
) : BaseViewModel(context) {
    override fun getLoginUrl(): String {
        TODO("Not yet implemented")
    }

}
