package cloud.talrolor.sstream.tv.setting.viewmodel

import android.content.SharedPreferences
import com.domain.persistence.MVDatabase
import com.domain.usecases.AccountSyncUseCase
import com.google.gson.i_2
import app.base.LoadingViewModel

/**
 * Takes the same dependencies as CategoriesTabViewModel but adds no state of its own.
 */
class CategoriesViewModel(
    pref: SharedPreferences,
    gson: i_2,
    accountSyncUseCase: AccountSyncUseCase,
    mvDatabase: MVDatabase,
) : LoadingViewModel() {


}
