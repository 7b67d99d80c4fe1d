/*
 * Builds a login URL by asking BaseViewModel.generateState for a state value and passing it to
 * AppContext.getAuthorizationUrl.
 */
package cloud.talrolor.sstream.tv.setting.viewmodel

import android.content.Context
import android.content.SharedPreferences
import core.AppContext
import k5.BaseViewModel

class TraktLoginViewModel(
    val traktRepository: AppContext,
    sharedPreferences: SharedPreferences,
    context: Context,
) : BaseViewModel(context) {

    override fun getLoginUrl(): String {
        val state = BaseViewModel.generateState()
        return traktRepository.getAuthorizationUrl(state)
    }
}
