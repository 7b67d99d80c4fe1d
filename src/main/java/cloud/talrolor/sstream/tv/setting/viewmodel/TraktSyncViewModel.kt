/*
 * Extends LoadingViewModel; its AppContext, preferences and context arguments are taken but not
 * stored.
 */
package cloud.talrolor.sstream.tv.setting.viewmodel

import android.content.Context
import android.content.SharedPreferences
import core.AppContext
import app.base.LoadingViewModel

class TraktSyncViewModel(
    appContext: AppContext,
    sharedPreferences: SharedPreferences,
    context: Context,
) : LoadingViewModel() {

}
