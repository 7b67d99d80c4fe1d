/*
 * Turns the stored category list into splash state: each database emission becomes Success, shared
 * as a StateFlow that starts at Loading. Creation also calls sayHello on the native library once.
 */
package cloud.talrolor.sstream.tv.splash

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.domain.persistence.DatabaseHolder
import com.domain.nativelib.NativeLib
import com.domain.persistence.MVDatabase
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class SplashViewModel(
    jobDao: DatabaseHolder,
    nativeLib: NativeLib,
    @ApplicationContext applicationContext: Context,
) : ViewModel() {

    val uiState: StateFlow<UiState> = (jobDao.a as MVDatabase).jobDao().getCategories()
        .map { UiState.Success(it) }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            UiState.Loading
        )

    init {
        nativeLib.sayHello(applicationContext)
    }

}
