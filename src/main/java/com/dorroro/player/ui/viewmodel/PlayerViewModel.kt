/*
 * Holds a LiveData for an Intent used for playback; the constructor arguments are not kept.
 */
package com.dorroro.player.ui.viewmodel

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.base.LoadingViewModel
import com.domain.persistence.MVDatabase

class PlayerViewModel(
    application: Context,
    mvDatabase: MVDatabase,
) : LoadingViewModel() {

    val playIntent = MutableLiveData<Intent>()
}
