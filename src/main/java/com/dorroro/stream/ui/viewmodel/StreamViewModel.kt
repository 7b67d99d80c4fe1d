/*
 * Gathers streams for an entity read from saved state and resolves the one the user picks. On
 * creation it takes one of two paths. It either hands loading to providerManager together with a
 * ContentObserver whose callbacks append streams, or it builds a flow pipeline. That pipeline
 * scrapes sources, merges and de-duplicates them, loads bodies, and feeds each result to
 * ScrapperDataCollector, with ScrapperDataFinalizer closing the load. loadingCountLiveData is
 * shared with those helpers and with resolveStream. The scraping load and most resolve paths raise
 * it by one and lower it again when finished. resolveStream picks a path by premiumType and
 * publishes the result through streamEvent.
 */
package com.dorroro.stream.ui.viewmodel

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.base.LoadingViewModel
import app.ui.SingleLiveEvent

import com.domain.api.ProviderManager
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.PremiumType
import com.domain.persistence.entities.ProviderEntity
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.CollectStreamEntities
import com.domain.usecases.DistinctStreamFlow
import com.domain.usecases.LoadStreamBody
import com.domain.usecases.StreamEndContinuation as LoadStreamEndLogger
import com.domain.usecases.StreamErrorContinuation as LoadStreamErrorLogger
import com.domain.usecases.LoadStreamSources
import com.domain.usecases.StreamSourceResolver
import com.domain.usecases.stream.resolver.premium.AllDebrid
import com.domain.usecases.stream.resolver.premium.Premiumize
import com.domain.usecases.stream.resolver.premium.PremiumizeUnRestrictCollector
import com.domain.usecases.stream.resolver.premium.BelreNix
import com.domain.usecases.stream.resolver.premium.BelreNixUnRestrictCoroutine
import com.dorroro.ads.AdFormat
import com.dorroro.ads.AdManager
import com.dorroro.ads.AdRequest

import com.domain.persistence.entities.EntityBase

import kotlin.random.Random

import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.channelFlow as flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Dispatchers

internal class StreamViewModel(
    mvDatabase: MVDatabase,
    providerManager: ProviderManager,
    streamResolver: StreamSourceResolver,
    val belreNixResolver: BelreNix,
    val premiumizeResolver: Premiumize,
    allDebridResolver: AllDebrid,
    adManager: AdManager,
    savedStateHandle: SavedStateHandle,
    context: Context,
) : LoadingViewModel() {
    /**
     * Never changed in place: every addition stores a new list (list + item), starting from a
     * one-element list while the value is still null.
     */
    val streamsLiveData = MutableLiveData<List<StreamEntity>>()
    val streamEvent = SingleLiveEvent<StreamEntity>()
    /**
     * Milliseconds since the scraping load began, refreshed for every collected stream and again
     * when the pipeline completes.
     */
    val loadTimeLiveData = MutableLiveData<Long>()
    val requestEntityLiveData = MutableLiveData<EntityBase>()

    init {
        // Built on a Handler for the main looper, so onChange runs on the main thread, where
        // setting LiveData.value directly is allowed. Each change becomes a StreamEntity built
        // from the URI's string, with a random id.
        val contentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                val streamEntity = StreamEntity(uri.toString())
                streamEntity.id = Random.nextLong()
                val list = streamsLiveData.value
                streamsLiveData.value =
                    if (list != null) list + streamEntity else listOf(streamEntity)
            }
        }

        // Which saved-state keys are present chooses the path. With both a provider and an entity,
        // the provider loads through the observer. With only an entity, the streams are scraped
        // here. With no entity, an error is set.
        val providerId = savedStateHandle.get<ProviderEntity>("provider")
        val movie = savedStateHandle.get<EntityBase>("entity")
        if (providerId != null && movie != null) {
            providerManager.requestLoad(context, viewModelScope, contentObserver, providerId, movie)
            requestEntityLiveData.value = movie
        } else if (movie != null) {
            val startTime = System.currentTimeMillis()
            // Raised only when the count already holds a value, because a null count stays null.
            // For example, 0 becomes 1 here and returns to 0 in ScrapperDataFinalizer.
            loadingCountLiveData.value = loadingCountLiveData.value?.plus(1)
            // Emptied before the new pipeline is built, so URLs the resolver recorded earlier do
            // not carry into this load.
            streamResolver.checkedUrls.clear()
            // channelFlow runs LoadStreamSources as its producer. Each source is then expanded by
            // CollectStreamEntities, with at most bufferCapacity inner flows collected at the same
            // time.
            val sourcesFlow = flow(LoadStreamSources(streamResolver, movie))
            val collectStreams = CollectStreamEntities(streamResolver)
            val mergedFlow = sourcesFlow.flatMapMerge(streamResolver.bufferCapacity, collectStreams)
            val distinctFlow = DistinctStreamFlow(mergedFlow, streamResolver)
            val bodyFlow = distinctFlow.flatMapMerge(streamResolver.bufferCapacity, LoadStreamBody(streamResolver))
            // onCompletion sits before catch, so the end logger runs when a stage fails as well.
            // catch then absorbs the error, so the collector and finalizer below see a normal
            // completion.
            val loggedFlow = bodyFlow.onCompletion(LoadStreamEndLogger())
            val safeFlow = loggedFlow.catch(LoadStreamErrorLogger())
            val collectedFlow = safeFlow.onEach(ScrapperDataCollector(this, startTime))
            // launchIn ties the whole pipeline to viewModelScope, so clearing the ViewModel
            // cancels it, and the finalizer still runs on that cancellation.
            collectedFlow.onCompletion(ScrapperDataFinalizer(this, startTime)).launchIn(viewModelScope)
            requestEntityLiveData.value = movie
        } else {
            errorLiveData.value = Throwable("something was wrong")
        }
        // Runs after every branch, the error branch included.
        adManager.loadAds(AdRequest(AdFormat.INTERSTITIAL))
    }

    /**
     * premiumType holds a PremiumType ordinal, and each branch either publishes the entity as is
     * or publishes what a resolver returns for it.
     */
    fun resolveStream(streamEntity: StreamEntity) {
        loadingCountLiveData.value = loadingCountLiveData.value?.plus(1)
        when (streamEntity.premiumType) {
            PremiumType.Free.ordinal -> {
                streamEvent.value = streamEntity
                loadingCountLiveData.value = loadingCountLiveData.value?.minus(1)
            }

            PremiumType.Real_Debrid.ordinal -> {
                with(belreNixResolver) {
                    // flowOn moves the resolver work to the IO dispatcher, while onEach,
                    // onCompletion and catch stay on viewModelScope's main dispatcher, so LiveData
                    // values can be set directly. Because onCompletion comes before catch, the
                    // count drops on success and failure alike.
                    BelreNixUnRestrictCoroutine(
                        streamEntity,
                        belreNixResolver
                    ).asFlow().flowOn(Dispatchers.IO)
                        .onEach {
                            streamEvent.value = it
                        }.onCompletion {
                            loadingCountLiveData.value = loadingCountLiveData.value?.minus(1)
                        }.catch { error ->
                            postError(error)
                        }.launchIn(viewModelScope)
                }

            }

            PremiumType.Premiumize.ordinal -> {
                with(premiumizeResolver) {
                    // Same flow shape as the Real_Debrid branch, using the Premiumize collector
                    // and resolver.
                    PremiumizeUnRestrictCollector(
                        streamEntity,
                        this@StreamViewModel.premiumizeResolver
                    )
                        .asFlow()
                        .flowOn(Dispatchers.IO)
                        .onEach {
                            streamEvent.value = it
                        }.onCompletion {
                            loadingCountLiveData.value = loadingCountLiveData.value?.minus(1)
                        }.catch { error ->
                            postError(error)
                        }.launchIn(viewModelScope)
                }
            }

            PremiumType.All_Debrid.ordinal -> {
                streamEvent.value = streamEntity
            }
        }
    }
}
