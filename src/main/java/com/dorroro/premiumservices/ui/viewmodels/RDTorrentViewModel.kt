package com.dorroro.premiumservices.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import app.base.LoadingViewModel
import com.domain.network.api.belrenix.model.UnRestrictCheckObject
import com.domain.network.api.belrenix.model.UnRestrictObject
import com.domain.usecases.premium.belrenix.BelreNixResolver
import com.domain.usecases.premium.belrenix.UnRestrictCheck
import androidx.lifecycle.viewModelScope
import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.PremiumType
import domain.torrent.AddMagnetUseCase
import kotlinx.coroutines.launch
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

    /** Failures of the checks, the magnet and the resolve, as the list shows them. */
    val failure
        get() = errorLiveData

    /** Checks each link of a downloaded torrent; the results that come back fill [checkResults]. */
    fun checkLinkForCache(links: List<String>) {
        checkResults.value = null
        viewModelScope.launch {
            val collector = CheckLinksCollector(this@RDTorrentViewModel)
            resolveUseCase(UnRestrictCheck.Params(links)).collect { collector(it) }
        }
    }

    /** Adds the magnet to the account of the given premium service. */
    fun addTorrentAsMagnet(magnet: String, base: EntityBase?, type: PremiumType) {
        viewModelScope.launch {
            val collector = AddMagnetCollector(this@RDTorrentViewModel)
            AddMagnetUseCase(repository.api)(AddMagnetUseCase.Params(magnet, base, type)).collect { collector(it) }
        }
    }

    /** Unrestricts the link; the playable link goes to [resolvedLink]. */
    fun resolveLink(link: String) {
        viewModelScope.launch {
            val collector = ResolveLinkCollector(this@RDTorrentViewModel)
            magnetUseCase(BelreNixResolver.Params(link)).collect { collector(it) }
        }
    }
}
