/*
 * Holds a category use case and the database, with loading state inherited from LoadingViewModel;
 * the preferences and Gson arguments are not kept.
 */
package com.dorroro.setting.viewmodel

import android.content.SharedPreferences
import app.base.LoadingViewModel
import com.domain.persistence.MVDatabase
import com.domain.usecases.AccountSyncUseCase
import com.google.gson.Gson

class CategoriesViewModel(
    pref: SharedPreferences,
    gson: Gson,
    private val categoryUseCase: AccountSyncUseCase,
    private val database: MVDatabase
) : LoadingViewModel()
