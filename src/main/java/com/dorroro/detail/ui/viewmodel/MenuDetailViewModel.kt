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
import kotlinx.coroutines.flow.onEach

/**
 * Builds the link menu for a movie, show or episode read from the "entity" saved-state key. The
 * menu has external site links, an optional scraper entry, and extra links looked up by type.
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
    val primaryLinks = MutableLiveData<List<MenuItemData>>()
    val scraperLinks = MutableLiveData<List<MenuItemData>>()
    private val observer: ContentChangeObserver
    val extraLinks = MutableLiveData<List<MenuItemData>>()
    private val streamLiveData = MutableLiveData<StreamEntity>()
    /**
     * Read once at construction. When it is null, all three link lists stay unset.
     */
    private val entity = stateHandle.get<EntityBase>("entity")

    init {
        entity?.let { entity ->
            entity.type?.let { type ->
                listByType.invoke(ListByType.ListByTypeParams(type.name)).onEach { result ->
                    result.successData?.let { extraLinks.postValue(it) }
                }.launchIn(viewModelScope)
            }

            // A link is added only when its id or title is present, so this list can end up empty.
            val items = arrayListOf<MenuItemData>()
            when (entity) {
                is MovieEntity -> {
                    com.domain.persistence.entities.embeded.Ids?.tmdbid?.let {
                        items += MenuItemData(
                            icon = R.drawable.ic_tmdb_icon,
                            title = "TMDB",
                            link = "https://www.themoviedb.org/movie/${it}"
                        )
                        items += MenuItemData(
                            icon = R.drawable.trakt_icon,
                            title = "TRAKT",
                            link = "https://trakt.tv/search/tmdb/${it}?id_type=movie"
                        )
                    }
                    com.domain.persistence.entities.embeded.Ids?.imdbid?.let {
                        items += MenuItemData(
                            icon = R.drawable.ic_imdb,
                            title = "IMDB",
                            link = "http://imdb.com/title/${it}"
                        )
                    }
                    // The title goes into a path segment, so it is URL-encoded. For example, "Up &
                    // Away" becomes "Up%20%26%20Away".
                    entity.title?.let {
                        items += MenuItemData(
                            icon = com.dorroro.ads.R.drawable.metacritic_icon,
                            title = "Metacritic",
                            link = "https://www.metacritic.com/search/movie/${Uri.encode(it)}/results"
                        )
                    }
                }
                is ShowEntity -> {
                    com.domain.persistence.entities.embeded.Ids?.tmdbid?.let {
                        items += MenuItemData(
                            icon = R.drawable.ic_tmdb_icon,
                            title = "TMDB",
                            link = "https://www.themoviedb.org/tv/${it}"
                        )
                        items += MenuItemData(
                            icon = R.drawable.trakt_icon,
                            title = "TRAKT",
                            link = "https://trakt.tv/search/tmdb/${it}?id_type=show"
                        )
                    }
                    com.domain.persistence.entities.embeded.Ids?.imdbid?.let {
                        items += MenuItemData(
                            icon = R.drawable.ic_imdb,
                            title = "IMDB",
                            link = "http://imdb.com/title/${it}"
                        )
                    }
                    entity.title?.let {
                        items += MenuItemData(
                            icon = com.dorroro.ads.R.drawable.metacritic_icon,
                            title = "Metacritic",
                            link = "https://www.metacritic.com/search/tv/${Uri.encode(it)}/results"
                        )
                    }
                }
                is EpisodeEntity -> {
                    // The TMDB episode link needs both a show id and a season above 0, so season 0
                    // gets no link.
                    entity.tmdbShowID?.let {
                        if (entity.season > 0) {
                            items += MenuItemData(
                                icon = R.drawable.ic_tmdb_icon,
                                title = "TMDB",
                                link = "https://www.themoviedb.org/tv/${it}/season/${entity.season}/episode/${entity.number}"
                            )
                        }
                    }
                    if (com.domain.persistence.entities.embeded.Ids?.tmdbid != null) {
                        com.domain.persistence.entities.embeded.Ids?.tmdbid?.let {
                            items += MenuItemData(
                                icon = R.drawable.trakt_icon,
                                title = "TRAKT",
                                link = "https://trakt.tv/search/tmdb/${it}?id_type=episode"
                            )
                        }
                    } else if (com.domain.persistence.entities.embeded.Ids?.tvdbid != null) {
                        com.domain.persistence.entities.embeded.Ids?.tvdbid?.let {
                            items += MenuItemData(
                                icon = R.drawable.trakt_icon,
                                title = "TRAKT",
                                link = "https://trakt.tv/search/tvdb/${it}?id_type=episode"
                            )
                        }
                    }
                    com.domain.persistence.entities.embeded.Ids?.imdbid?.let {
                            items += MenuItemData(
                                icon = R.drawable.ic_imdb,
                                title = "IMDB",
                                link = "http://imdb.com/title/${it}"
                            )
                    }
                }
            }
            // This uses setValue, which must run on the main thread. Observers get the list even
            // when it is empty.
            primaryLinks.value = items
            // The scraper entry appears only for movies and episodes. It is on unless the
            // preference is explicitly false.
            if ((entity is MovieEntity || entity is EpisodeEntity) && sharedPreferences.getBoolean("pref_enable_scraper", true)) {
                val scrapeItems = arrayListOf<MenuItemData>()
                // This item carries the entity itself in place of a link.
                scrapeItems += MenuItemData(
                    icon = com.dorroro.ads.R.drawable.ic_link_black_24dp,
                    title = "Scrapers",
                    entity = entity
                )
                // When the condition fails, scraperLinks is never set at all, not even to an empty
                // list.
                scraperLinks.value = scrapeItems
            }
        }

        // The observer's callbacks are delivered on the main thread through this handler.
        val mainLooper: Looper = Looper.getMainLooper()
        val handler = Handler(mainLooper)
        observer = ContentChangeObserver(handler)
    }

}
