package com.dorroro.premiumservices.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import app.base.LoadingViewModel
import com.domain.network.api.belrenix.model.UnRestrictCheckObject
import com.domain.network.api.belrenix.model.UnRestrictObject
import com.domain.usecases.premium.belrenix.BelreNixResolver
import com.domain.usecases.premium.belrenix.UnRestrictCheck
import repository.RealDebridRepository

class RDTorrentViewModel(
    private val repository: RealDebridRepository,
    private val magnetUseCase: BelreNixResolver,
    private val resolveUseCase: UnRestrictCheck
) : LoadingViewModel() {

    /**
     * Posted by ResolveLinkCollector from a successful resolve result.
     */
    val resolvedLink = MutableLiveData<UnRestrictObject>()
    /**
     * Grows by one entry per successful check in CheckLinksCollector; null until the first.
     */
    val checkResults = MutableLiveData<List<UnRestrictCheckObject>>()
}
