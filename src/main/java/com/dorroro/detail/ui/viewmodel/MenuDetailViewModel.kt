/*
 * Builds the link menu for a saved movie, show or episode and starts stream searches from it.
 * Construction reads the entity saved under "entity" and starts a provider list flow for its media
 * type, whose results go to ProvidersCollector. It also fills primaryLinks with external site
 * links chosen from whichever ids and title exist. For movies and episodes with the scraper
 * preference on, it adds Quick play and Scrapers entries to scraperLinks. loadStream runs a stream
 * search for a chosen item, and requestLoad passes the content observer created at the end of init
 * to ProviderManager. Without a saved entity, no flow starts and neither list is set.
 */
package com.dorroro.detail.ui.viewmodel

import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.LoadingViewModel
import app.episode.MenuItemData
import com.domain.persistence.entities.EntityBase
import cloud.talrolor.sstream.tv.R
import app.result.Resource
import com.domain.api.ProviderManager
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.StreamEntity
import com.domain.usecases.ListByType
import com.domain.usecases.StreamSourceResolver
import com.domain.usecases.stream.provider.universal.SStream
import com.domain.usecases.stream.provider.universal.ZeroTvProvider
import kotlinx.coroutines.flow.launchIn
import android.content.Context
import com.domain.persistence.entities.ProviderEntity
import com.domain.usecases.CollectStreamEntities
import com.domain.usecases.LoadStreamSources
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.onCompletion
import extensions.mediaType
import extensions.title
import kotlinx.coroutines.flow.onEach

/**
 * listByType and sharedPreferences are used only during init and are not stored. apiService,
 * providerUseCase and streamProviderUseCase become private properties.
 */
class MenuDetailViewModel(
    private val apiService: ProviderManager,
    listByType: ListByType,
    sharedPreferences: SharedPreferences,
    stateHandle: SavedStateHandle,
    val mediaUseCase: StreamSourceResolver,
    private val providerUseCase: SStream,
    private val streamProviderUseCase: ZeroTvProvider,
) : LoadingViewModel() {
    /**
     * This is assigned in init with value rather than postValue, so the model must be constructed
     * on the main thread, because LiveData rejects setValue from other threads.
     */
    val primaryLinks = MutableLiveData<List<MenuItemData>>()
    /**
     * This is left unset for shows, and also for movies and episodes when pref_enable_scraper is
     * stored as false.
     */
    val scraperLinks = MutableLiveData<List<MenuItemData>>()
    /**
     * The property must be assigned on every path through init, including when no entity is saved,
     * because requestLoad passes it on.
     */
    private val observer: ContentChangeObserver
    val extraLinks = MutableLiveData<List<MenuItemData>>()
    val streamLiveData = MutableLiveData<StreamEntity>()
    /**
     * This is read once when the model is built. A null here leaves every menu list unset.
     */
    val entity = stateHandle.get<EntityBase>("entity")

    init {
        entity?.let { entity ->
            entity.mediaType.let { type ->
                listByType.invoke(ListByType.ListByTypeParams(type.name)).onEach { result ->
                    @Suppress("UNCHECKED_CAST") ProvidersCollector(this@MenuDetailViewModel)(result as Resource<List<ProviderEntity>>)
                }.launchIn(viewModelScope)
            }

            // Order of addition is menu order. For a movie that is TMDB, TRAKT, IMDB and then
            // Metacritic, and each entry appears only when its id or title is non-null.
            val items = arrayListOf<MenuItemData>()
            when (entity) {
                is MovieEntity -> {
                    // Both the TMDB and Trakt entries need the TMDB id, so a movie without one
                    // gets neither.
                    entity.ids.tmdbid?.let {
                        items += MenuItemData(
                            icon = R.drawable.ic_tmdb_icon,
                            name = "TMDB",
                            deeplink = "https://www.themoviedb.org/movie/${it}"
                        )
                        items += MenuItemData(
                            icon = R.drawable.trakt_icon,
                            name = "TRAKT",
                            deeplink = "https://trakt.tv/search/tmdb/${it}?id_type=movie"
                        )
                    }
                    entity.ids.imdbid?.let {
                        items += MenuItemData(
                            icon = R.drawable.ic_imdb,
                            name = "IMDB",
                            deeplink = "http://imdb.com/title/${it}"
                        )
                    }
                    // The title is URI-encoded so it stays in one path segment. For example, "Up &
                    // Away" becomes Up%20%26%20Away.
                    entity.title?.let {
                        items += MenuItemData(
                            icon = com.dorroro.ads.R.drawable.metacritic_icon,
                            name = "Metacritic",
                            deeplink = "https://www.metacritic.com/search/movie/${Uri.encode(it)}/results"
                        )
                    }
                }
                is ShowEntity -> {
                    // This mirrors the movie branch but uses the TV page paths and id_type=show.
                    entity.ids.tmdbid?.let {
                        items += MenuItemData(
                            icon = R.drawable.ic_tmdb_icon,
                            name = "TMDB",
                            deeplink = "https://www.themoviedb.org/tv/${it}"
                        )
                        items += MenuItemData(
                            icon = R.drawable.trakt_icon,
                            name = "TRAKT",
                            deeplink = "https://trakt.tv/search/tmdb/${it}?id_type=show"
                        )
                    }
                    entity.ids.imdbid?.let {
                        items += MenuItemData(
                            icon = R.drawable.ic_imdb,
                            name = "IMDB",
                            deeplink = "http://imdb.com/title/${it}"
                        )
                    }
                    entity.title?.let {
                        items += MenuItemData(
                            icon = com.dorroro.ads.R.drawable.metacritic_icon,
                            name = "Metacritic",
                            deeplink = "https://www.metacritic.com/search/tv/${Uri.encode(it)}/results"
                        )
                    }
                }
                is EpisodeEntity -> {
                    // The TMDB episode link needs both the show's TMDB id and a season above 0, so
                    // a season-0 special gets no TMDB entry.
                    entity.tmdbShowID?.let {
                        if (entity.season > 0) {
                            items += MenuItemData(
                                icon = R.drawable.ic_tmdb_icon,
                                name = "TMDB",
                                deeplink = "https://www.themoviedb.org/tv/${it}/season/${entity.season}/episode/${entity.number}"
                            )
                        }
                    }
                    // The Trakt search prefers the episode's own TMDB id and falls back to its
                    // TVDB id. With neither id, no Trakt entry is added.
                    if (entity.ids.tmdbid != null) {
                        entity.ids.tmdbid?.let {
                            items += MenuItemData(
                                icon = R.drawable.trakt_icon,
                                name = "TRAKT",
                                deeplink = "https://trakt.tv/search/tmdb/${it}?id_type=episode"
                            )
                        }
                    } else if (entity.ids.tvdbid != null) {
                        entity.ids.tvdbid?.let {
                            items += MenuItemData(
                                icon = R.drawable.trakt_icon,
                                name = "TRAKT",
                                deeplink = "https://trakt.tv/search/tvdb/${it}?id_type=episode"
                            )
                        }
                    }
                    entity.ids.imdbid?.let {
                            items += MenuItemData(
                                icon = R.drawable.ic_imdb,
                                name = "IMDB",
                                deeplink = "http://imdb.com/title/${it}"
                            )
                    }
                }
            }
            // The list is assigned even when empty. An episode with no ids, or an entity of any
            // type outside the three branches, sets an empty list.
            primaryLinks.value = items
            // Shows never get scraper entries. The preference counts as on when it was never
            // stored.
            if ((entity is MovieEntity || entity is EpisodeEntity) && sharedPreferences.getBoolean("pref_enable_scraper", true)) {
                val scrapeItems = arrayListOf<MenuItemData>()
                // Quick play: the first good stream found plays at once (loadStream).
                scrapeItems += MenuItemData(icon = R.drawable.ic_play_triangle, name = "Quick play", entity = entity)
                // Both entries carry the entity, which loadStream needs; an item without an entity
                // makes loadStream return at once.
                scrapeItems += MenuItemData(
                    icon = com.dorroro.ads.R.drawable.ic_link_black_24dp,
                    name = "Scrapers",
                    entity = entity
                )
                scraperLinks.value = scrapeItems
            }
        }

        // The observer's callbacks are delivered on the main thread through this Handler.
        val mainLooper: Looper = Looper.getMainLooper()
        val handler = Handler(mainLooper)
        observer = ContentChangeObserver(handler)
    }

    /** Quick play: searches the item's title for streams; QuickPlayCollector keeps the first good one. */
    fun loadStream(item: MenuItemData, onDone: () -> Unit) {
        // For items built without an entity, such as the primaryLinks entries, this returns before
        // anything starts, and onDone is never called.
        val entity = item.entity ?: return
        // CollectStreamEntities expands the sources from LoadStreamSources concurrently, at most
        // mediaUseCase.bufferCapacity at a time. An upstream error goes to QuickPlayErrorHandler,
        // and each emitted stream goes to a fresh QuickPlayCollector. onDone runs when the flow
        // ends normally, after a caught error, or when viewModelScope is cancelled. Each call
        // starts a new, independent search.
        channelFlow(LoadStreamSources(mediaUseCase, entity))
            .flatMapMerge(mediaUseCase.bufferCapacity, CollectStreamEntities(mediaUseCase))
            .catch { QuickPlayErrorHandler()(this as FlowCollector<StreamEntity?>, it) }
            .onEach { QuickPlayCollector(entity, this).invoke(it) }
            .onCompletion { onDone() }
            .launchIn(viewModelScope)
    }

    /** Asks an extension app's provider for the entity's sources. */
    fun requestLoad(context: Context, provider: ProviderEntity, entity: EntityBase) {
        // The request runs in viewModelScope and shares the single observer created in init.
        apiService.requestLoad(context, viewModelScope, observer, provider, entity)
    }

}
