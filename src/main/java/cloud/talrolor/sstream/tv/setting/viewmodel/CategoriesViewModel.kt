/*
 * Declares a LoadingViewModel subclass whose constructor takes preferences, Gson, the account sync
 * use case and the database without storing any of them.
 */
package cloud.talrolor.sstream.tv.setting.viewmodel

import android.content.SharedPreferences
import com.domain.persistence.MVDatabase
import com.domain.usecases.AccountSyncUseCase
import com.google.gson.Gson
import app.base.LoadingViewModel

class CategoriesViewModel(
    pref: SharedPreferences,
    gson: Gson,
    accountSyncUseCase: AccountSyncUseCase,
    mvDatabase: MVDatabase,
) : LoadingViewModel() {


}
