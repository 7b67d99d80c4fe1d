/*
 * Converts a list of providers into link entries for the detail menu, forwarding loading states
 * and errors to the view model.
 */
package com.dorroro.detail.ui.viewmodel

import app.episode.MenuItemData
import app.result.Failure
import app.result.LoadState
import app.result.Resource
import app.result.Success
import com.domain.persistence.entities.ProviderEntity
import com.dorroro.ads.R

class ProvidersCollector(private val viewModel:MenuDetailViewModel) {
    suspend  operator fun invoke(result:Resource<List<ProviderEntity>>){
        if (result is LoadState) {
            viewModel.publishState(result)
        }
        if (result is Failure) {
            viewModel.postError(result.throwable)
        }
        if (result is Success) {
            val providers=result.value
            // Each provider becomes one entry with the link icon, its title and the entity itself;
            // an empty list still replaces the previous entries with an empty one.
            val array = arrayListOf<MenuItemData>()
            providers.forEach {
                array.add(MenuItemData(R.drawable.ic_link_black_24dp,it.title,provider = it))
            }
            viewModel.extraLinks.value = array
        }
    }
}
