package com.dorroro.setting.viewmodel

import app.result.Success
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.CategoryEntity
import com.domain.usecases.AccountSyncUseCase
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.toList

/** The categories a source offers for the settings tabs: its movie, show and list rows. */
suspend fun AccountSyncUseCase.GetAllCategories(source: CategoryEntity.Source): List<CategoryEntity> =
    listOf(CategoryEntity.Type.Movie, CategoryEntity.Type.Show, CategoryEntity.Type.MIX).flatMap { type ->
        execute(AccountSyncUseCase.Params(source, type)).filterIsInstance<Success<List<CategoryEntity>>>()
            .toList().flatMap { it.value }
    }

/** Takes the categories off the home: they leave the database. */
fun AccountSyncUseCase.RemoveCategories(categories: List<CategoryEntity>) =
    categories.forEach { MVDatabase.instance.categoryDao.deleteCategory(it) }
