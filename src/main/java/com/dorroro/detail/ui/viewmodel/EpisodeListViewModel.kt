/*
 * Runs the episode list for one show. The show is taken from the saved state, either directly or
 * rebuilt from a saved episode's show ids and titles. Two flows then start in viewModelScope.
 * LoadEpisodes results feed episodesLiveData, and LoadEpisode results go to a LastWatchedCollector
 * built on this model. loadEntity always returns null.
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
import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.domain.persistence.entities.embeded.Rating
import com.domain.usecases.AddToCollectionUseCase
import com.domain.usecases.AddToWatchlist
import com.domain.usecases.FetchMediaDetails
import com.domain.usecases.LoadCredits
import com.domain.usecases.LoadEpisode
import com.domain.usecases.LoadEpisodes
import com.domain.usecases.LoadLogo
import app.request.PersonCreditsRequest as LoadRecommendations
import com.domain.usecases.LoadTrailer
import com.domain.usecases.RatingLoader
import com.domain.usecases.RemoveFromCollection
import com.domain.usecases.SetWatchedUseCase
import com.domain.usecases.WatchedRemoveJob
import com.domain.usecases.WatchlistRemoveJob
import com.domain.usecases.local.LocalEntitySource
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The base constructor receives its sixteen arguments by position, in the order of its own
 * parameter list. episodesUseCase and preferences are the only constructor values kept as
 * properties.
 */
class EpisodeListViewModel(
    context : Context,
    detailUseCase: FetchMediaDetails,
    getLocalEntityUseCase: LocalEntitySource,
    recommendationsUseCase: LoadRecommendations,
    trailerUseCase: LoadTrailer,
    creditsUseCase: LoadCredits,
    tmdbService: PersonCreditsRequest,
    setWatchedUseCase: SetWatchedUseCase,
    addToWatchlistUseCase: AddToWatchlist,
    addToCollectionUseCase: AddToCollectionUseCase,
    removeFromCollectionUseCase: RemoveFromCollection,
    watchlistRemoveJob: WatchlistRemoveJob,
    watchedRemoveJob: WatchedRemoveJob,
    loadRatingUseCase: RatingLoader,
    logoUseCase: LoadLogo,
    loadEpisodes: LoadEpisodes,
    stateHandle: SavedStateHandle,
    appContext: Context,
    private val episodesUseCase: LoadEpisode,
    private val preferences: SharedPreferences
) : BaseDetailViewModel<EntityBase>(
    context,
    detailUseCase,
    getLocalEntityUseCase,
    recommendationsUseCase,
    trailerUseCase,
    creditsUseCase,
    tmdbService,
    setWatchedUseCase,
    addToWatchlistUseCase,
    addToCollectionUseCase,
    removeFromCollectionUseCase,
    watchlistRemoveJob,
    watchedRemoveJob,
    loadRatingUseCase,
    logoUseCase,
    stateHandle
) {
    val episodesLiveData = MutableLiveData<List<EpisodeEntity>>()
    val currentEpisode = MutableLiveData<EpisodeEntity>()
    val watchedEpisode = MutableLiveData<EpisodeEntity>()
    /**
     * This is set only after both flows have started. It stays null when neither a show nor an
     * episode was saved.
     */
    private var show: ShowEntity? = null

    /**
     * When both keys are saved, the show key wins and the saved episode is ignored.
     */
    init {
        // A missing key skips loading. A stored entity that is not a ShowEntity makes the cast
        // throw ClassCastException.
        // An episode item hands its episode ("episodeEntity"): the list is then that of its show.
        (stateHandle.get<EntityBase>("showEntity") ?: stateHandle.get<EpisodeEntity>("episodeEntity")?.let { episode ->
            ShowEntity(ids = Ids(tmdbid = episode.tmdbShowID, tvdbid = episode.tvdbShowID), general = GeneralInfo(episode.tvShowTitle, episode.tvShowOriginalTitle),
                rating = Rating(), releaseTimeZone = null, firstRelease = null, releaseCountry = null, network = null, releaseWeekDay = null,
                lastWatchedEpisodeId = null, lastWatchedMs = null, unwatchedCount = null, notify = false, status = "")
        })?.let { entity ->
            val show = entity as ShowEntity
            // Emissions without successData are skipped. The preference is read at each emission,
            // so toggling it changes the next posted list, not the one already shown. For example,
            // with the preference off, episodes from seasons 0, 1, 1 and 2 post as the three from
            // seasons 1 and 2.
            loadEpisodes.invoke(LoadEpisodes.Params(show)).onEach { result ->
                val success = result.successData ?: return@onEach
                // Season-0 specials only when pref_show_special_season is on.
                episodesLiveData.postValue(if (preferences.getBoolean("pref_show_special_season", false)) success else success.filter { it.season > 0 })
            }.launchIn(this.viewModelScope)
            // Every LoadEpisode emission, success or not, goes to a fresh LastWatchedCollector.
            // Both flows are cancelled with viewModelScope when the model is cleared.
            episodesUseCase(LoadEpisode.Params(show)).onEach { LastWatchedCollector(this)(it) }.launchIn(viewModelScope)
            this.show = show

        }
    }

    /**
     * This always returns null, because this model gets its show in init rather than through this
     * hook.
     */
    override fun loadEntity(): EntityBase? {
        return null
    }



}
