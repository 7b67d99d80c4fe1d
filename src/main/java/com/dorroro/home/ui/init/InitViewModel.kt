/*
 * InitViewModel is a LoadingViewModel built from saved state, the database and the account sync
 * use case, and keeps a private integer progress holder.
 */
package com.dorroro.home.ui.init

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.base.LoadingViewModel
import com.domain.persistence.MVDatabase
import com.domain.usecases.AccountSyncUseCase

class InitViewModel(
    stateHandle: SavedStateHandle,
    mvDatabase: MVDatabase,
    accountSyncUseCase: AccountSyncUseCase,
): LoadingViewModel() {

    private val _updateProgress = MutableLiveData<Int>()

}
