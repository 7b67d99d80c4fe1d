/*
 * Runs the detail screen for one episode. The episode is read from the saved state under
 * "episodeEntity", and loadEntity returns that same saved episode to BaseDetailViewModel.
 * Construction also starts a separate lookup of the parent show on the IO dispatcher, using a bare
 * ShowEntity that carries only the episode's TMDB and TVDB show ids. The found show goes to
 * showLiveData, and a thrown exception goes to errorLiveData. Every other use case passes straight
 * to the base constructor.
 */
package com.dorroro.detail.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.domain.persistence.entities.EntityBase
import app.request.PersonCreditsRequest
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.usecases.AddToCollectionUseCase
import com.domain.usecases.AddToWatchlist
import com.domain.usecases.FetchMediaDetails
import com.domain.usecases.LoadCredits
import com.domain.usecases.LoadLogo
import app.request.PersonCreditsRequest as LoadRecommendations
import com.domain.usecases.LoadTrailer
import com.domain.usecases.RatingLoader
import com.domain.usecases.RemoveFromCollection
import com.domain.usecases.SetWatchedUseCase
import com.domain.usecases.WatchedRemoveJob
import com.domain.usecases.WatchlistRemoveJob
import com.domain.usecases.local.LocalEntitySource
import com.domain.usecases.trakt.LoadEntityDetailList
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.domain.persistence.entities.embeded.Rating

/**
 * The base constructor takes its arguments by position, so getLocalEntityUseCase must stay second
 * in the forwarded list even though it is tenth here; only traktUseCase is kept as this class's
 * own property.
 */
class EpisodeDetailViewModel(
    context : Context,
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
    private val traktUseCase: LoadEntityDetailList,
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
     * This is set only by the show lookup in init. It stays unset when no episode was saved, when
     * the lookup returns null, or when it throws.
     */
    val showLiveData = MutableLiveData<ShowEntity>()

    init {
        // This is read once at construction. loadEntity reads the same key again instead of
        // reusing this value.
        val entity = stateHandle.get<EpisodeEntity>("episodeEntity")
        entity?.let { traktLocalMediaData ->
            val tmdbShowID = traktLocalMediaData.tmdbShowID
            val tvdbShowID = traktLocalMediaData.tvdbShowID

            // The lookup runs off the main thread, which is why every result goes out through
            // postValue.
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // Only the two show ids come from the episode. Title, status and every other
                    // field are blank, null or default values.
                    traktUseCase.fetchShowDetails(
                        ShowEntity(ids = Ids(tmdbid = tmdbShowID, tvdbid = tvdbShowID), general = GeneralInfo("", ""),
                            rating = Rating(), releaseTimeZone = null, firstRelease = null, releaseCountry = null,
                            network = null, releaseWeekDay = null, lastWatchedEpisodeId = null, lastWatchedMs = null,
                            unwatchedCount = null, notify = false, status = "")
                    )?.let {
                        // A null result posts nothing, so observers keep whatever value they
                        // already had.
                        showLiveData.postValue(it)
                    }
                } catch (exception: Exception) {
                    // Any Exception from the request is posted here instead of ending the
                    // coroutine with an error. The lookup is not retried.
                    errorLiveData.postValue(exception)
                }
            }
        }
    }

    /**
     * This returns null when no episode was saved under the key.
     */
    override fun loadEntity(): EntityBase? {
        return stateHandle.get<EpisodeEntity>("episodeEntity")
    }
}
