/*
 * Runs the show detail screen from a ShowEntity saved under "showEntity". Each successful
 * LoadEpisode result is posted to nextEpisodeLiveData and starts a LastWatchedEpisodes query. That
 * query's entry for the same TMDB show id goes to lastEpisodeLiveData. When the saved isTV flag is
 * true, season and episode results also go to SeasonLoadCollector and EpisodeLoadCollector.
 * loadEntity hands the same saved show to the base class.
 */
package com.dorroro.detail.ui.viewmodel

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.domain.persistence.entities.EntityBase
import app.request.PersonCreditsRequest
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.SeasonEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.usecases.AddToCollectionUseCase
import com.domain.usecases.AddToWatchlist
import com.domain.usecases.FetchMediaDetails
import com.domain.usecases.LastWatchedEpisodes
import com.domain.usecases.LoadCredits
import com.domain.usecases.LoadEpisode
import com.domain.usecases.LoadEpisodes
import com.domain.usecases.LoadLogo
import app.request.PersonCreditsRequest as LoadRecommendations
import com.domain.usecases.LoadSeasons
import com.domain.usecases.LoadTrailer
import com.domain.usecases.RatingLoader
import com.domain.usecases.RemoveFromCollection
import com.domain.usecases.SetWatchedUseCase
import com.domain.usecases.WatchedRemoveJob
import com.domain.usecases.WatchlistRemoveJob
import com.domain.usecases.local.LocalEntitySource
import com.dorroro.ads.AdManager
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Only seasonsUseCase and preferences become properties. The other use cases are consumed in init
 * or forwarded by position to the base, whose order puts getLocalEntityUseCase second.
 */
class ShowDetailViewModel(
    context: Context,
    detailUseCase: FetchMediaDetails,
    recommendationsUseCase: LoadRecommendations,
    trailerUseCase: LoadTrailer,
    creditsUseCase: LoadCredits,
    tmdbService: PersonCreditsRequest,
    addToWatchedUseCase: SetWatchedUseCase,
    addToWatchlistUseCase: AddToWatchlist,
    addToCollectionUseCase: AddToCollectionUseCase,
    getLocalEntityUseCase: LocalEntitySource,
    removeFromCollectionUseCase: RemoveFromCollection,
    removeFromWatchlistUseCase: WatchlistRemoveJob,
    removeFromWatchedUseCase: WatchedRemoveJob,
    ratingUseCase: RatingLoader,
    logoUseCase: LoadLogo,
    stateHandle: SavedStateHandle,
    adManager: AdManager,
    episodeUseCase: LoadEpisode,
    private val seasonsUseCase: LastWatchedEpisodes,
    seasonsLoader: LoadSeasons,
    loadEpisodes: LoadEpisodes,
    val preferences: SharedPreferences
) : BaseDetailViewModel<EntityBase>(
    context,
    detailUseCase,
    getLocalEntityUseCase,
    recommendationsUseCase,
    trailerUseCase,
    creditsUseCase,
    tmdbService,
    addToWatchedUseCase,
    addToWatchlistUseCase,
    addToCollectionUseCase,
    removeFromCollectionUseCase,
    removeFromWatchlistUseCase,
    removeFromWatchedUseCase,
    ratingUseCase,
    logoUseCase,
    stateHandle
) {
    /**
     * This is set to each successful next-episode result. A result without successData leaves both
     * this and lastEpisodeLiveData unchanged.
     */
    val nextEpisodeLiveData = MutableLiveData<EpisodeEntity?>()
    /**
     * This is set only when the last-watched list holds an entry with the same tmdbShowID;
     * otherwise the old value stays. For example, a next episode with show id 10 against entries
     * for ids 20 and 10 posts the id-10 entry.
     */
    val lastEpisodeLiveData = MutableLiveData<EpisodeEntity?>()
    val seasonsLiveData = MutableLiveData<List<SeasonEntity>>()
    val episodesLiveData = MutableLiveData<List<EpisodeEntity>>()

    init {
        // Without a saved show nothing starts, including the isTV loads.
        stateHandle.get<ShowEntity>("showEntity")?.let { show ->
            episodeUseCase.invoke(LoadEpisode.Params(show))
                .onEach { result ->
                    val success = result.successData?.also {
                        // The value is posted before the follow-up query launches, so the next
                        // episode shows without waiting for it.
                        nextEpisodeLiveData.postValue(it)
                    } ?: return@onEach
                    // Every next-episode emission launches another lookup in viewModelScope.
                    viewModelScope.launch {
                        // The search casts every list element to EpisodeEntity, so a list holding
                        // anything else throws. The first match wins, and a null tmdbShowID on the
                        // next episode matches the first entry whose id is also null.
                        try {
                            // The recently watched shows' next episodes, picked by the TMDB show id
                            // taken from the next episode.
                            seasonsUseCase.execute(
                                LastWatchedEpisodes.LastWatchedParams(
                                )
                            ).onEach {
                                (it.successData as? List<*>)?.firstOrNull { e -> (e as EpisodeEntity).tmdbShowID == success.tmdbShowID }?.let { it ->
                                    lastEpisodeLiveData.postValue(it as EpisodeEntity)
                                }

                            }.launchIn(this)
                        } catch (exception: Exception) {
                            // Failures in starting the last-watched query go to postError, and the
                            // next-episode flow keeps running.
                            postError(exception)
                        }
                    }

                }.launchIn(this.viewModelScope)
            // A missing isTV entry counts as false, so seasons and episodes load only when the
            // flag was saved as true.
            if (stateHandle.get<Boolean>("isTV") == true){
                // Each list is posted on success only; the load state and errors go to the screen.
                seasonsLoader.invoke(LoadSeasons.Params(show)).onEach { result ->
                    SeasonLoadCollector(this).emit(result)

                }.launchIn(this.viewModelScope)

                // Seasons and episodes run as separate flows, so their results may arrive in
                // either order.
                loadEpisodes.invoke(LoadEpisodes.Params(show)).onEach { result ->
                    EpisodeLoadCollector(this).emit(result)
                }.launchIn(this.viewModelScope)

            }

        }
    }

    /**
     * This reads the saved show again rather than reusing the value from init, and returns null
     * when the key is absent.
     */
    override fun loadEntity(): EntityBase? {
        return stateHandle.get<ShowEntity>("showEntity")
    }
}
