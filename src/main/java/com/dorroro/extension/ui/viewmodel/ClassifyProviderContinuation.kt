/*
 * Reconciles the launch table with a provider list on the IO dispatcher. Stored rows whose
 * authority is missing from the list are deleted unless their type is Internal, list entries with
 * a new authority are inserted, and the re-read table is posted to providers.
 */
package com.dorroro.extension.ui.viewmodel

import androidx.lifecycle.viewModelScope

import com.domain.persistence.entities.ProviderEntity
import com.domain.persistence.entities.ProviderType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun ExtensionViewModel.classifyProvider(allProvider: List<ProviderEntity>) {
    viewModelScope.launch(Dispatchers.IO) {
        val allExisted = mvDatabase.getLaunchDao().getAll()
        allExisted.forEach {
            val find = allProvider.filter { q -> it.authority == q.authority }
            if (find.isEmpty() && it.type != ProviderType.Internal) {
                mvDatabase.getLaunchDao().deleteByAuthority(it.authority)
            }
        }

        allProvider.forEach {
            val existInAll = allExisted.filter { q -> it.authority == q.authority }
            // Matching is by authority alone, so a row already stored keeps its saved fields and
            // is not overwritten by the incoming entity.
            if (existInAll.isEmpty()) {
                // 如果 是单个多个 新的authority
                // 直接 新增
                mvDatabase.getLaunchDao().insert(it)
            }
        }

        providers.postValue(mvDatabase.getLaunchDao().getAll())
    }
}
