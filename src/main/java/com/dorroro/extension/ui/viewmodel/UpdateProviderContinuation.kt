/*
 * Updates a provider row through the repository's database on the IO dispatcher; only when a row
 * changed is the table re-read from mvDatabase into providers.
 */
package com.dorroro.extension.ui.viewmodel

import androidx.lifecycle.viewModelScope

import com.domain.persistence.entities.ProviderEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun ExtensionViewModel.updateProvider(providerEntity: ProviderEntity) {
    viewModelScope.launch(Dispatchers.IO) {
        val update = repository.database.getLaunchDao().update(providerEntity) > 0

        if (update) {
            providers.postValue(mvDatabase.getLaunchDao().getAll())
        }
    }
}
