/*
 * Runs the movie detail screen. It differs from BaseDetailViewModel only in where the entity comes
 * from: a MovieEntity saved under "movieEntity". Every use case argument is forwarded to the base
 * constructor.
 */
package com.dorroro.detail.ui.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.domain.persistence.entities.EntityBase
import app.request.PersonCreditsRequest
import com.domain.persistence.entities.MovieEntity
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
import com.dorroro.ads.AdManager

/**
 * The base constructor takes its arguments by position, so getLocalEntityUseCase, tenth in this
 * list, must stay second in the forwarded list.
 */
class MovieDetailViewModel(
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
    adManager: AdManager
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
     * This returns null when no movie was saved under the key; no other key is tried.
     */
    override fun loadEntity(): EntityBase? {
        return stateHandle.get<MovieEntity>("movieEntity")
    }
}
