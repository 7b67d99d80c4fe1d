/*
 * Drives a detail screen for a movie, show or episode by turning use-case flows into LiveData that
 * the UI observes. On construction it takes the entity the subclass returns from loadEntity. When
 * that is null, it rebuilds a lookup from saved-state string keys instead. Both paths start a
 * remote detail fetch and a local entity flow, all collected in viewModelScope so they stop when
 * the ViewModel is cleared. Cast, recommendations and logo load only on the first path, and
 * collections only when loadCollections is called. The six history, watchlist and collection
 * actions share one pattern: a Success becomes a user message through sourceLabel, a Failure goes
 * to postError, and Loading goes to publishState.
 */
package com.dorroro.detail.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.LoadingViewModel
import app.episode.RecommendationData
import logging.AppLog
import app.request.PersonCreditsRequest
import app.result.Failure
import app.result.Loading
import app.result.Success
import app.ui.SingleLiveEvent
import utils.CursorUtils
import com.domain.persistence.entities.EntityBase
import com.domain.persistence.entities.MediaType
import com.domain.network.api.tmdb.model.Logo
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.embeded.Ids
import com.domain.usecases.AddToCollectionUseCase
import com.domain.usecases.AddToWatchlist
import com.domain.usecases.FetchMediaDetails
import com.domain.usecases.LoadCredits
import com.domain.usecases.LoadLogo
import com.domain.usecases.LoadSeasons
import com.domain.usecases.LoadTrailer
import com.domain.usecases.RatingLoader
import com.domain.usecases.RemoveFromCollection
import com.domain.usecases.SetWatchedUseCase
import com.domain.usecases.WatchedRemoveJob
import com.domain.usecases.WatchlistRemoveJob
import com.domain.usecases.base.ActionOn
import com.domain.usecases.base.BaseUserInteractor
import com.domain.usecases.local.LocalEntitySource
import com.uwetrottmann.tmdb2.entities.Credits
import com.uwetrottmann.tmdb2.entities.Videos
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Base ViewModel for the detail screens: loads the entity (from arguments or from the saved state keys),
 * its cast, recommendations and logo, and runs the history, watchlist and collection actions.
 */

abstract class BaseDetailViewModel<T: EntityBase>(
        context: Context,
        fetchMediaDetails: FetchMediaDetails,
        localEntitySource: LocalEntitySource,
        seasonLoader: PersonCreditsRequest,
        trailerLoader: LoadTrailer,
        val castUseCase: LoadCredits,
        val recommendationsUseCase: PersonCreditsRequest,
        val addToHistoryUseCase: SetWatchedUseCase,
        val addToWatchlistUseCase: AddToWatchlist,
        val addToCollectionsUseCase: AddToCollectionUseCase,
        val removeFromCollectionsUseCase: RemoveFromCollection,
        val removeFromWatchlistUseCase: WatchlistRemoveJob,
        val removeFromHistoryUseCase: WatchedRemoveJob,
        val collectionsUseCase: RatingLoader,
        val logoUseCase: LoadLogo,
        val stateHandle: SavedStateHandle

) : LoadingViewModel() {

    /**
     * Holds the entity as first known: the loadEntity result, or, on the saved-state path, each
     * non-null value the local store emits.
     */
    val entityLiveData: MutableLiveData<T> = MutableLiveData()
    /**
     * Filled only on the loadEntity path, with each successful remote detail fetch;
     * getCurrentEntity prefers it over entityLiveData.
     */
    val selectedEntityLiveData: MutableLiveData<T> = MutableLiveData()
    /**
     * Nullable because loadCollections posts whatever rating the use case returns on success,
     * including null.
     */
    val collectionsLiveData: MutableLiveData<RatingLoader.Rating?> = MutableLiveData()
    val logoLiveData: MutableLiveData<Logo> = MutableLiveData()
    val videosLiveData: MutableLiveData<Videos> = MutableLiveData()
    val recommendationsLiveData: MutableLiveData<List<RecommendationData>> = MutableLiveData()
    val creditsLiveData: MutableLiveData<Credits> = MutableLiveData()
    /**
     * Carries the text built by the six action methods, such as "Removed X from Local watchlist";
     * failures thrown by the use cases never reach it.
     */
    val messageLiveData: SingleLiveEvent<String> = SingleLiveEvent()

    /**
     * Runs during base-class construction, so loadEntity is called before any property the
     * subclass declares has been initialized; an override must not rely on those properties.
     */
    init {

        val entity = loadEntity()
        if (entity != null) {
            entityLiveData.postValue(entity)

            //we have a entity in arguments, retrieve its status from local source
            val ids2 = CursorUtils.getIds(entity)
            // Without ids the local flow is skipped, but the entity posted just above stays
            // available to the UI.
            if (ids2 != null) {
                localEntitySource.getEntityFlow(LocalEntitySource.Params(ids2,
                        CursorUtils.getMediaType(entity), null, null)).onEach {
                    //post the entity as it is saved locally
                    LoadDataCollector(this@BaseDetailViewModel as BaseDetailViewModel<EntityBase>).collect(it as EntityBase?)
                }.launchIn(viewModelScope)
            }
            // The ids are read again here, and the same null check decides whether
            // recommendations, cast and logo are requested at all.
            val ids3 = CursorUtils.getIds(entity)

            if (ids3 != null) {
                //post recommendations
                val tmdbid = ids3.tmdbid

                // All three requests need the TMDB id, so an entity known only by other ids gets
                // no recommendations, cast or logo.
                if (tmdbid != null) {
                    val tmdbidInt = tmdbid.toInt()
                    loadRecommendations(PersonCreditsRequest.Params(tmdbidInt, CursorUtils.getMediaType(entity)))
                    loadCast(LoadCredits.Params(tmdbidInt, CursorUtils.getMediaType(entity)))
                    loadLogo(tmdbidInt, CursorUtils.getMediaType(entity))
                }

            }

            // This fetch runs alongside the local flow started above. A Success is cast unchecked
            // to T and posted as the selected entity, leaving entityLiveData unchanged.
            fetchMediaDetails.execute(FetchMediaDetails.DetailsParams(entityBase = entity)).onEach {
                when(it) {
                    is Failure -> {
                        //Not critical: cached or offline data can still be shown
                        AppLog.d(it.throwable.message ?: "Can't update data")
                    }
                    is Loading -> {
                        //for now only show progress indicator
                        publishState(it)
                    }
                    is Success -> {
                        selectedEntityLiveData.postValue(it.value as T)
                    }
                }
            }.launchIn(viewModelScope)
        }
        else {
            // Every lookup value is read from SavedStateHandle as a String and may be missing;
            // cast, recommendations and logo are not requested on this path.
            val imdbid = stateHandle.get<String>("imdbid")
            val tmdbid = stateHandle.get<String>("tmdbid")
            val season = stateHandle.get<String>("season")
            val episode = stateHandle.get<String>("episode")
            val title = stateHandle.get<String>("title")
            val otype = stateHandle.get<String>("type")


            // toIntOrNull turns a missing or non-numeric value into null instead of throwing, e.g.
            // "12" gives 12 and "12a" gives null.
            val tmdbidInt = tmdbid?.toIntOrNull()
            val seasonInt = season?.toIntOrNull()
            val episodeInt = episode?.toIntOrNull()
            // Defaults to MOVIE. The match is a case-sensitive prefix check, so "series_tv" gives
            // SHOW and "episode" gives EPISODE, while "Show", "tv" or a missing key stay MOVIE.
            var type: MediaType = MediaType.MOVIE
            if (otype!=null) {
                when {
                    otype.startsWith("show") ==true-> type = MediaType.SHOW
                    otype.startsWith("series") ==true-> type = MediaType.SHOW
                    otype.startsWith("episode") ==true -> type = MediaType.EPISODE
                }
            }

            //make a request to tmdb.org, when data are handled try to retrieve it from local
            fetchMediaDetails.execute(FetchMediaDetails.DetailsParams(tmdbid = tmdbidInt, imdbid = imdbid, type = type,
                    season = seasonInt, episode = episodeInt)).onEach {
                // Only Loading affects the UI here; whatever this fetch returns is shown only
                // through the local flow started below.
                when(it) {
                    is Failure -> {
                        //Not critical but required for an initial screen load that is not present cache or offline or failure
                        //also offline data failed into this branch
                        AppLog.d(it.throwable.message ?: "cant refresh $type")
                    }

                    is Loading -> {
                        //for now only show progress indicator
                        publishState(it)
                    }

                    is Success -> {
                        //the local source loads the stored data independently,
                        //so nothing is posted from here
                    }
                }
            }.launchIn(viewModelScope)
            //retrieve data from local
            localEntitySource.getEntityFlow(LocalEntitySource.Params(Ids(tmdbid = tmdbidInt,
                    imdbid = imdbid), type, seasonInt, episodeInt)).onEach {
                // In this branch selectedEntityLiveData is never posted, so getCurrentEntity()
                // falls back to this value; nothing is posted while the entity isn't stored.
                (it as T?)?.let { entity -> entityLiveData.postValue(entity) }
            }.launchIn(viewModelScope)
        }
    }


    /**
     * Reads value, which postValue updates only once its main-thread dispatch runs, so right after
     * a post this can still return the previous entity. Returns null until one of the two LiveData
     * has a value.
     */
    fun getCurrentEntity(): T? { return selectedEntityLiveData.value ?: entityLiveData.value }


    fun loadCollections(id: String, type: MediaType) {

        // Always queries the TRAKT category source for the given id and type, with the last two
        // params null.
        val params = RatingLoader.RatingParams(CategoryEntity.Source.TRAKT, type, id, null, null)
        // Failure and Loading are dropped, so collectionsLiveData keeps its previous value and no
        // progress state is published for this request.
        collectionsUseCase.execute(params).onEach {
            when(it) {
                is Success -> {
                    collectionsLiveData.postValue(it.value as RatingLoader.Rating?)
                }
                is Failure ->  {
                    //do not post it!
                }
                is Loading -> {}
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Supplies the entity given to the screen, or null to make init fall back to the saved-state
     * keys; init calls it exactly once.
     */
    abstract fun loadEntity(): T?

    fun loadLogo(tmdbid: Int, type: MediaType) {

        val params = LoadLogo.Params(tmdbid,type)
        logoUseCase.execute(params).onEach {
            when (it) {
                is Success -> {
                    // A null logo is skipped so any earlier logo stays shown. The value is set
                    // directly, which works because viewModelScope collects on the main
                    // dispatcher.
                    if (it.value != null) {
                        logoLiveData.value = it.value
                    }
                }
                is Failure -> {
                    postError(it.throwable)
                }
                is Loading -> publishState(it)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Each item is wrapped in RecommendationData in the order received; an empty result posts an
     * empty list, replacing earlier recommendations.
     */
    fun loadRecommendations(params: PersonCreditsRequest.Params) {
        recommendationsUseCase.execute(params).onEach {
            when (it) {
                is Success -> {
                    val entity1 = it.value
                    val list = mutableListOf<RecommendationData>()
                    for (ent in entity1) {
                        list += RecommendationData(ent)
                    }
                    recommendationsLiveData.postValue(list)
                }
                is Failure -> {
                    postError(it.throwable)
                }
                is Loading -> publishState(it)
            }
        }.launchIn(viewModelScope)
    }

    fun loadCast(params: LoadCredits.Params) {
        castUseCase.execute(params).onEach {
            when(it) {
                is Success  -> {
                    val credits = it.value
                    // Sorts the returned lists in place before posting: cast by order, e.g. orders
                    // 2, 0, 1 become 0, 1, 2, and crew alphabetically by job. Entries with a null
                    // key come first, and ties keep their incoming order.
                    credits.cast.sortBy { member -> member.order }
                    credits.crew.sortBy { member -> member.job }
                    creditsLiveData.postValue(credits)
                }

                is Failure -> {
                    postError(it.throwable)
                }

                is Loading -> publishState(it)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Each action posts one message per Success. An ERROR source yields a fixed "Can't ..." text,
     * while any other source is named through sourceLabel, e.g. LOCAL_TRAKT gives "... to Local &
     * Trakt history". The success log line is written in both cases.
     */
    fun addToHistory(entity: T) {
        val params = BaseUserInteractor.Params(entity)
        addToHistoryUseCase.execute(params).onEach {
            when (it) {
                is Success -> {
                    if (it.value!!.source != ActionOn.ERROR) {
                        messageLiveData.postValue("Add ${CursorUtils.getTitle(entity)} to ${sourceLabel(it.value!!.source)} history")
                    }
                    else {
                        messageLiveData.postValue("Can't add to history")

                    }
                    AppLog.d("addToHistory success")
                }
                is Failure -> {
                    postError(it.throwable)
                }
                is Loading -> publishState(it)
            }

        }.launchIn(viewModelScope)

    }

    /**
     * Same flow as addToHistory but through the watchlist use case; a thrown failure goes to
     * postError rather than to messageLiveData.
     */
    fun addToWatchlist(entity: T) {
        val params = BaseUserInteractor.Params(entity)

        addToWatchlistUseCase.execute(params).onEach {
            when (it) {
                is Success -> {
                    if (it.value!!.source != ActionOn.ERROR) {
                        messageLiveData.postValue("Added ${CursorUtils.getTitle(entity)} to ${sourceLabel(it.value!!.source)} watchlist")

                    }
                    else {
                        messageLiveData.postValue("Can't add to watchlist")
                    }
                    AppLog.d("addToWatchlist success")
                }

                is Failure -> {
                    postError(it.throwable)
                }

                is Loading -> publishState(it)
            }

        }.launchIn(viewModelScope)
    }

    /**
     * The title in the message comes from the entity argument, not from the result, so it names
     * whatever copy the caller passed.
     */
    fun addToCollections(entity: T) {
        val params = BaseUserInteractor.Params(entity)
        addToCollectionsUseCase.execute(params).onEach {
            when (it) {
                is Success -> {
                    if (it.value!!.source != ActionOn.ERROR) {
                        messageLiveData.postValue("Added ${CursorUtils.getTitle(entity)} to ${sourceLabel(it.value!!.source)} collections")

                    }
                    else {
                        messageLiveData.postValue("Can't add to collections")
                    }
                    AppLog.d("addToCollections success")
                }

                is Failure -> {
                    postError(it.throwable)
                }

                is Loading -> publishState(it)
            }

        }.launchIn(viewModelScope)
    }

    /**
     * The caller chooses which copy of the entity to act on, for example the one returned by
     * getCurrentEntity; nothing here re-reads the LiveData.
     */
    fun removeFromWatchlist(entity: T) {
        val params = BaseUserInteractor.Params(entity)

        removeFromWatchlistUseCase.execute(params).onEach {
            when (it) {
                is Success -> {
                    if (it.value!!.source != ActionOn.ERROR) {
                        messageLiveData.postValue("Removed ${CursorUtils.getTitle(entity)} from ${sourceLabel(it.value!!.source)} watchlist")
                     }
                    else {
                        messageLiveData.postValue("Can't remove from watchlist")
                    }
                    AppLog.d("removeFromWatchlist success")
                }
                is Failure -> {
                    postError(it.throwable)
                }
                is Loading -> publishState(it)
            }

        }.launchIn(viewModelScope)
    }

    /**
     * Progress from every action goes through publishState, the same channel the loaders use, so
     * the UI's progress indicator cannot tell them apart.
     */
    fun removeFromHistory(entity: T) {
        val params = BaseUserInteractor.Params(entity)
        removeFromHistoryUseCase.execute(params).onEach {
            when (it) {
                is Success -> {
                    if (it.value!!.source != ActionOn.ERROR) {

                        messageLiveData.postValue("Removed ${CursorUtils.getTitle(entity)} from ${sourceLabel(it.value!!.source)} history")
                    }
                    else {
                        messageLiveData.postValue("Can't remove from history")
                    }
                    AppLog.d("removeFromHistory success")
                }
                is Failure -> {
                    postError(it.throwable)
                }
                is Loading -> publishState(it)
            }

        }.launchIn(viewModelScope)
    }

    /**
     * For ERROR the message is fixed and omits the title, unlike the text for every other source.
     */
    fun removeFromCollections(entity: T) {
        val params = BaseUserInteractor.Params(entity)
        removeFromCollectionsUseCase.execute(params).onEach {
            when (it) {
                is Success -> {
                    if (it.value!!.source != ActionOn.ERROR) {
                        messageLiveData.postValue("Removed ${CursorUtils.getTitle(entity)} from ${sourceLabel(it.value!!.source)} collections")

                    }
                    else {
                        messageLiveData.postValue("Can't remove from collections")

                    }
                    AppLog.d("removeFromCollections success")
                }
                is Failure -> {
                    postError(it.throwable)
                }
                is Loading -> publishState(it)
            }

        }.launchIn(viewModelScope)
    }




    companion object {

        /**
         * Maps an action target to the label used inside messages. Because the when has no else
         * branch, any new ActionOn case needs a label here. The ERROR label never reaches the
         * action messages, since each one checks for ERROR first.
         */
        fun sourceLabel(actionOn: ActionOn): String {
            return when (actionOn) {
                ActionOn.ERROR -> "error!!"
                ActionOn.LOCAL -> "Local"
                ActionOn.TRAKT -> "Trakt"
                ActionOn.LOCAL_TRAKT -> "Local & Trakt"
            }
        }
    }
}
