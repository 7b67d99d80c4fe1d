/*
 * Builds the home screen's category list and fills each category with entities loaded from use
 * cases or the database. Categories come first from the saved state, then from a database flow
 * that replaces them only when their count changes; each is keyed by a fileId hashed from its
 * source, type and name. Loaders write into a category's entities and call updateCategory, which
 * hands them to the published entry with the same fileId and appends that id to completedLiveData.
 * A change to the language or adult preference clears each MovieData category and reloads it by
 * category type, while UpNext always reloads through its own database collector.
 */
package com.dorroro.home.ui.home.viewmodel

import app.persistence.dao.allCategories
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.LoadingViewModel
import com.domain.persistence.entities.EntityBase
import app.result.Failure
import app.result.LoadState
import app.result.Resource
import app.result.Success
import com.domain.network.api.trakt.services.model.stats.UserStats
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.MovieEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.usecases.FileIdHolder
import com.domain.usecases.LoadMixs
import com.domain.usecases.LoadMovies
import com.domain.usecases.LastWatchedEpisodes
import com.domain.usecases.LoadShows
import com.domain.usecases.LoadStats
import com.dorroro.ads.AdManager
import com.domain.usecases.EpisodeData
import com.domain.usecases.MovieData
import com.domain.usecases.SerieData
import com.domain.usecases.StatsData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class HomeViewModel(
        private val showUseCase: LoadShows,
        private val movieUseCase: LoadMovies,
        private val mixUseCase: LoadMixs,
        episodesUseCase: LastWatchedEpisodes,
        private val traktStatsUseCase: LoadStats,
        adManager: AdManager,
        private val mvDatabase: MVDatabase,
        private val preferences: SharedPreferences,
        savedStateHandle: SavedStateHandle) :
        LoadingViewModel(), SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * The MovieData of the UpNext category, set whenever a saved or database category has the
     * UpNext id; loadUpNext reads it. It is declared above categoriesLiveData so its null
     * initializer runs first; declared below, it would reset the value that initializer assigns.
     */
    private var upNextData: MovieData? = null

    /**
     * Collector of the UpNext episodes, replaced whenever UpNext is loaded again.
     */
    private var upNextJob: Job? = null


    /**
     * Ids of the categories whose entities have been loaded.
     */
    val completedLiveData = MutableLiveData<List<Int>>()

    /**
     * Category data holder. Will initially be filled with saved categories
     * from the saved state or loaded from db.
     */
    private val categoriesLiveData = MutableLiveData<List<FileIdHolder>>().apply {
        // Registered while the LiveData is built, so preference changes are heard for the
        // ViewModel's whole life; onCleared unregisters it.
        preferences.registerOnSharedPreferenceChangeListener(this@HomeViewModel)

        // Restored categories appear at once with empty entity lists, before the database flow
        // emits.
        val savedCategories = savedStateHandle.get<List<CategoryEntity>>("categories")
        val categoryData = savedCategories?.let { list ->
            list.map {
                // The fileId is the hash of source name + type name + name, so a category gets the
                // same id from the saved state and from the database, and later lookups match
                // entries by it.
                MovieData((it.source.name + it.type.name + it.name).hashCode(), it, mutableListOf<EntityBase>()).also { data ->
                    if (it.id == CategoryEntity.Generic.UpNext.ordinal) {
                        upNextData = data
                        // Starts the UpNext collector right away; any later call cancels this one.
                        loadUpNext()
                    }

                }
            }
        } ?: mutableListOf()

        value = categoryData
        // Starts with no completed ids; completedLiveData must be declared above this property, or
        // it would still be null here.
        completedLiveData.value = mutableListOf()

        // Each emission rebuilds every category from the database, but the published list changes
        // only when the count differs.
        mvDatabase.jobDao.allCategories.onEach { list ->
            //only replace the categories when their count changed
            val computedData = list?.map { data ->
                MovieData(
                    (data.source.name + data.type.name + data.name).hashCode(),
                    data,
                    mutableListOf<EntityBase>()
                ).also {
                    // This runs on every emission, even when the list is not replaced, so
                    // upNextData can point to a fresh object outside the published list;
                    // updateCategory still reaches the published entry because it matches by
                    // fileId.
                    if (it.category.id == CategoryEntity.Generic.UpNext.ordinal) {
                        upNextData = it
                        loadUpNext()
                    }
                }
            } ?: mutableListOf()

            val currentCategoryData = value
            // For example, five restored categories and a five-item emission keep the current list
            // and completed ids; a six-item emission replaces the list and clears the completed
            // ids. A change with the same count is not picked up.
            if (currentCategoryData == null || computedData.size != currentCategoryData.size) {
                value = computedData
                completedLiveData.value = mutableListOf()
            }


        }.launchIn(viewModelScope)
    }


    /**
     * Publishes the loaded entities of a category and marks the category as completed.
     */
    private fun updateCategory(data: MovieData) {
        data.apply {
            // An empty result changes nothing: the category is neither updated nor marked
            // completed.
            if (entities.size > 0) {

                // A result of 20 or more gets one extra empty EpisodeData appended, so 20 loaded
                // entities become 21 entries; fewer than 20 get none.
                if (data.entities.size >= 20)
                    data.entities.add(EpisodeData())

                categoriesLiveData.value?.forEach {
                    if (it.fileId == fileId) {
                        it as MovieData
                        // Shares the list instance rather than copying it, so later clears of
                        // data.entities also empty the published entry.
                        it.entities = data.entities
                    }
                }
                // Appends to a copy so observers receive a new list; repeated loads can append the
                // same id more than once.
                completedLiveData.value?.toMutableList()?.apply { add(fileId) }?.let { completedLiveData.value = it }
            }
        }

    }


    override fun onCleared() {
        preferences.unregisterOnSharedPreferenceChangeListener(this@HomeViewModel)
    }


    private fun loadUpNext() {
        upNextData?.let {
            // Cancelling first keeps a single collector; without it each reload would add another
            // that rewrites the same entities.
            upNextJob?.cancel()
            // Reads at most 10 episodes from the start, and every emission replaces the entities
            // wholesale.
            upNextJob = mvDatabase.providerDao.getUpNextEpisodes(numMaxEpisodes = 10, offset = 0)
                    .onEach { list ->

                        it.entities.clear()
                        it.entities.addAll(list.map {
                            EpisodeEntity.fromUpNextEpisodeEntity(it)
                        })
                        updateCategory(it)
                    }.launchIn(viewModelScope)

        }
    }

    /**
     *  Handle of preferences has changed
     */
    override fun onSharedPreferenceChanged(p0: SharedPreferences?, p1: String?) {
        // Only keys containing the language or adult preference name trigger a reload; other keys
        // are ignored.
        if (p1!!.contains("pref_iso_639_1_language")
                || p1!!.contains("pref_include_adult")) {

            // A copy holding the same category objects, reassigned at the end so observers see a
            // new list.
            val data = categoriesLiveData.value?.toMutableList()
            data?.forEach {

                if (it is MovieData) {
                    // Each matching entry starts its reload here; the entities of `it` are cleared
                    // after this loop, so the category shows empty until a Success refills it.
                    categoriesLiveData.value?.forEach { category ->

                        if (it.fileId == category.fileId) {
                            if (category is MovieData) {
                                category.entities.apply {
                                    isEmpty()
                                    category.apply {
                                        val l = this
                                        when (this.category.type) {
                                            CategoryEntity.Type.Movie -> {
                                                // `l` captures this MovieData so the result callback
                                                // fills this category's entities.
                                                movieUseCase.execute(LoadMovies.Params(this.category)).onEach { loadMoviesResult(data = l, res = it) }.launchIn(viewModelScope)
                                            }
                                            CategoryEntity.Type.Show -> {
                                                showUseCase.execute(LoadShows.LoadShowsParams(this.category, 1)).onEach { loadShowsResult(data = l, res = it) }.launchIn(viewModelScope)
                                            }
                                            CategoryEntity.Type.Episode -> throw tuple.UnsupportedCategoryException(0)
                                            CategoryEntity.Type.MIX -> {
                                                // UpNext comes from the database rather than the mix
                                                // use case, so it goes through loadUpNext.
                                                if (this.category.id != CategoryEntity.Generic.UpNext.ordinal)
                                                    mixUseCase.execute(LoadMixs.MixsParams(this.category, 1)).onEach { loadMixResult(data = l, res = it) }.launchIn(viewModelScope)
                                                else
                                                    loadUpNext()
                                            }
                                            else -> {}
                                        }

                                    }
                                }
                            } else if (category is MovieData || category is SerieData || category is EpisodeData) {

                            } else if (category is StatsData) {
                                if (category.stats == null) {
                                    // Stats load only when none are present and a non-empty access
                                    // token is stored.
                                    val token = preferences.getString("trakt.access_token", null)
                                    if (!token.isNullOrEmpty())
                                        traktStatsUseCase.execute(LoadStats.LoadStatsParams()).onEach { res ->
                                            loadStatsResult(res)
                                        }.launchIn(viewModelScope)

                                }
                            }
                        }
                    }
                    (it as MovieData).entities.clear()
                }

            }
            categoriesLiveData.value = data
        }
    }


    private fun loadMoviesResult(res: Resource<List<MovieEntity>>, data: MovieData) {

        // Loading and failure states are only forwarded; only Success replaces the entities.
        res.processCommonErrors()

        when (res) {
            is Success -> {
                data.entities.clear()
                data.entities.addAll(res.value)
                updateCategory(data)
            }
            else -> {}
        }
    }

    private fun loadShowsResult(res: Resource<List<ShowEntity>>, data: MovieData) {

        // Same flow as loadMoviesResult, for show results.
        res.processCommonErrors()

        when (res) {
            is Success -> {
                data.entities.clear()
                data.entities.addAll(res.value)
                updateCategory(data)
            }
            else -> {}
        }
    }

    private fun loadMixResult(res: Resource<List<EntityBase>>, data: MovieData) {

        // Same flow as loadMoviesResult, for mixed entity results.
        res.processCommonErrors()

        when (res) {
            is Success -> {
                data.entities.clear()
                data.entities.addAll(res.value)
                updateCategory(data)
            }
            else -> {}
        }
    }

    private fun loadStatsResult(res: Resource<UserStats?>) {

        res.processCommonErrors()

        when (res) {
            is Success -> {
                res.value?.let {
                    // -999 is the file id of the stats category
                    (categoriesLiveData.value?.first { it.fileId == -999 } as StatsData).apply {
                        stats = it
                    }
                    // Replaces the completed ids with only -999 rather than appending to them.
                    completedLiveData.value = listOf(-999)
                }
            }
            else -> {}

        }
    }

    private fun Resource<*>.processCommonErrors() {
        // Both checks run independently, so a Resource that is both a LoadState and a Failure is
        // published and also reported.
        if (this is LoadState)
            publishState(this)

        if (this is Failure)
            postError(throwable)
    }

}
