/*
 * Keeps an initially empty, untyped mutable list, watchChecked, beside the loading state inherited
 * from LoadingViewModel; no constructor argument is stored.
 */
package com.dorroro.setting.viewmodel

import core.AppContext
import android.content.Context
import android.content.SharedPreferences
import app.base.LoadingViewModel

class TraktSyncViewModel(
    appContext: AppContext,
    sharedPreferences: SharedPreferences,
    context: Context?
) : LoadingViewModel() {
    val watchChecked: MutableList<Any> = ArrayList<Any>()
}
