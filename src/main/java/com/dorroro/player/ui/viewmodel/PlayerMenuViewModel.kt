/*
 * Supplies the player menu: every player from PlayerManager sorted with PlayerComparator, plus an
 * optional play request restored from saved state.
 */
package com.dorroro.player.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.base.LoadingViewModel
import com.domain.persistence.MVDatabase
import com.dorroro.player.PlayerContract
import com.dorroro.player.PlayerManager
import com.dorroro.player.PlayRequest
import sorting.PlayerComparator

class PlayerMenuViewModel(
    val context: Context,
    mvDatabase: MVDatabase,
    stateHandle: SavedStateHandle
) : LoadingViewModel() {

    val menuItems = MutableLiveData<List<PlayerContract>>()
    val playData = MutableLiveData<PlayRequest>()

    init {
        // postValue delivers asynchronously on the main thread, so observers receive the sorted
        // list after construction.
        menuItems.postValue(PlayerManager.instance().players.sortedWith(PlayerComparator(this)))
        // When the "playData" key is absent, playData keeps no value and the fragment's play click
        // sends no data.
        stateHandle.get<PlayRequest>("playData")?.let {
            playData.value = it
        }
    }
}
