/*
 * Loads one page of a list category from the local database, adds details through
 * LoadEntityDetailList, and orders the result by the pref_menu_mylist_sort_mode preference. invoke
 * turns the page number into an offset, maps category.id to a Generic, and picks queryMovies,
 * queryShows or queryEpisodes by category type. A MIX concatenates the three according to their
 * include preferences, while the Up next mix returns straight from the provider DAO. The query
 * methods read the same sort mode to choose a DAO query, and invoke reads it again to sort the
 * detailed list. Detailed episodes are written back through the show DAO before sorting.
 */
package com.domain.usecases.local

import tuple.UnsupportedCategoryException
import android.content.SharedPreferences
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.EpisodeEntity
import com.domain.usecases.LastWatchedEpisodes
import com.domain.usecases.trakt.LoadEntityDetailList
import java.util.Collections
import com.domain.persistence.entities.EntityBase
import app.model.Profile

class LoadMyList internal constructor(mvDatabase: MVDatabase, profile: Profile, traktSync: LoadEntityDetailList, sharedPreferences: SharedPreferences, lastWatchedEpisodes: LastWatchedEpisodes) {
    private val database: MVDatabase = mvDatabase

    private val traktSync: LoadEntityDetailList = traktSync
    /**
     * Preferences are read on each call, so a changed sort mode or include switch affects the next
     * page without rebuilding this object.
     */
    private val sharedPreferences: SharedPreferences = sharedPreferences
    /** The name LoadMixs loads a local mix by. */
    suspend fun loadCategory(category: CategoryEntity, page: Int): List<EntityBase> = invoke(category, page)

    /**
     * Exceptions from the query methods, the DAOs or loadDetails are not caught here and reach the
     * caller.
     */
    suspend operator fun invoke(category: CategoryEntity, page: Int): List<EntityBase> {
        // Pages count from 1 in steps of 20 rows: page 1 gives offset 0, and page 3 gives offset
        // 40.
        val offset = (page - 1) * 20
        // category.id is used as an index into Generic.values(), so an id outside that array
        // throws ArrayIndexOutOfBoundsException.
        val generic: CategoryEntity.Generic = CategoryEntity.Generic.values()[category.id]
        val list: List<EntityBase> =
            when (category.type) {
                CategoryEntity.Type.Movie -> queryMovies(generic, offset)
                CategoryEntity.Type.Show -> queryShows(generic, 20, offset)
                CategoryEntity.Type.Episode -> queryEpisodes(generic, 20, offset)
                // Network categories are rejected before any query runs.
                CategoryEntity.Type.Network -> throw UnsupportedCategoryException(0)
                CategoryEntity.Type.MIX -> if (generic == CategoryEntity.Generic.UpNext) {
                    // Up next entries are returned as they are, without Trakt details or sorting
                    return database.getProviderDao().getUpNext(offset).map { EpisodeEntity.fromUpNextEpisodeEntity(it) }
                } else {
                    // Each included query runs at the same offset, so one mix page can hold up to
                    // 20 shows, 20 episodes and whatever the movie DAO returns for that offset.
                    val out = ArrayList<EntityBase>()


                    // Movies and shows are included unless their preference is turned off, but
                    // episodes are only added when their preference is stored as true. With all
                    // three off, the mix page is empty.
                    if (sharedPreferences.getBoolean("pref_menu_include_movies", true)) {
                        out.addAll(queryMovies(generic, offset))
                    }

                    if (sharedPreferences.getBoolean("pref_menu_include_shows", true)) {
                        out.addAll(queryShows(generic, 20, offset))
                    }

                    if (sharedPreferences.getBoolean("pref_menu_include_episodes", false)) {
                        out.addAll(queryEpisodes(generic, 20, offset))
                    }

                    out
                }
            }
        // The detailed list is copied into a mutable list so that Collections.sort below can
        // reorder it in place.
        val epWithTraktData = traktSync.loadDetails(list).toMutableList()

        // Only EpisodeEntity results are written back, one show DAO update per episode, and movies
        // and shows are left as loaded.
        for (result in epWithTraktData) {
            if (result is EpisodeEntity) {
                database.getShowDao().update(result)
            }
        }

        // For a mix, this sort is what interleaves movies, shows and episodes into one order. A
        // mode other than the three handled ones leaves the list in loaded order.
        val sortBy = sharedPreferences.getString("pref_menu_mylist_sort_mode", "recently")
        when (sortBy) {
            "recently" -> if (generic == CategoryEntity.Generic.Watched) {
                // Under recently, each of the three generics has its own timestamp comparator, and
                // all of them put the largest value first; other generics stay unsorted. The size
                // check skips lists of zero or one item.
                if (epWithTraktData.size > 1) {
                    Collections.sort(epWithTraktData, RecentlyWatchedComparator())
                }
            } else if (generic == CategoryEntity.Generic.Collections) {
                if (epWithTraktData.size > 1) {
                    Collections.sort(epWithTraktData, CollectedComparator())
                }
            } else if (generic == CategoryEntity.Generic.WatchList) {
                if (epWithTraktData.size > 1) {
                    Collections.sort(epWithTraktData, WatchlistComparator())
                }
            }
            "az" -> if (epWithTraktData.size > 1) {
                Collections.sort(epWithTraktData, AscendingTitleComparator())
            }
            "za" -> if (epWithTraktData.size > 1) {
                Collections.sort(epWithTraktData, DescendingTitleComparator())
            }
        }

        return epWithTraktData
    }

    /**
     * Movies take no limit argument. "az" and "za" run the same title queries, and the descending
     * order comes from the sort in invoke. Any other generic or sort mode throws UnsupportedCategoryException.
     */
    fun queryMovies(generic: CategoryEntity.Generic, offset: Int): List<EntityBase> = when (sharedPreferences.getString("pref_menu_mylist_sort_mode", "recently")) {
        "recently" -> when (generic) {
            // Movie DAO calls get only the offset, and no page size is passed from here.
            CategoryEntity.Generic.Watched -> database.getMovieDao().getRecentlyWatched(offset)
            CategoryEntity.Generic.WatchList -> database.getMovieDao().getRecentlyWatchListed(offset)
            CategoryEntity.Generic.Collections -> database.getMovieDao().getRecentlyCollected(offset)
            else -> throw UnsupportedCategoryException(0)
        }
        "az" -> when (generic) {
            CategoryEntity.Generic.Watched -> database.getMovieDao().getWatchedByTitle(offset)
            CategoryEntity.Generic.WatchList -> database.getMovieDao().getWatchListByTitle(offset)
            CategoryEntity.Generic.Collections -> database.getMovieDao().getCollectedByTitle(offset)
            else -> throw UnsupportedCategoryException(0)
        }
        "za" -> when (generic) {
            CategoryEntity.Generic.Watched -> database.getMovieDao().getWatchedByTitle(offset)
            CategoryEntity.Generic.WatchList -> database.getMovieDao().getWatchListByTitle(offset)
            CategoryEntity.Generic.Collections -> database.getMovieDao().getCollectedByTitle(offset)
            else -> throw UnsupportedCategoryException(0)
        }
        else -> throw UnsupportedCategoryException(0)
    }

    /**
     * Episodes are read through the show DAO. The last argument is true for "az" and false for
     * "za". Unmatched cases throw UnsupportedCategoryException.
     */
    fun queryEpisodes(generic: CategoryEntity.Generic, limit: Int, offset: Int): List<EntityBase> = when (sharedPreferences.getString("pref_menu_mylist_sort_mode", "recently")) {
        "recently" -> when (generic) {
            // Episode rows come from the show DAO, while queryShows uses the watch DAO.
            CategoryEntity.Generic.Watched -> database.getShowDao().getRecentlyWatched(limit, offset)
            CategoryEntity.Generic.WatchList -> database.getShowDao().getRecentlyWatchListed(limit, offset)
            CategoryEntity.Generic.Collections -> database.getShowDao().getRecentlyCollected(limit, offset)
            else -> throw UnsupportedCategoryException(0)
        }
        "az" -> when (generic) {
            CategoryEntity.Generic.Watched -> database.getShowDao().getWatchedByTitle(limit, offset, true)
            CategoryEntity.Generic.WatchList -> database.getShowDao().getWatchListByTitle(limit, offset, true)
            CategoryEntity.Generic.Collections -> database.getShowDao().getCollectedByTitle(limit, offset, true)
            else -> throw UnsupportedCategoryException(0)
        }
        "za" -> when (generic) {
            CategoryEntity.Generic.Watched -> database.getShowDao().getWatchedByTitle(limit, offset, false)
            CategoryEntity.Generic.WatchList -> database.getShowDao().getWatchListByTitle(limit, offset, false)
            CategoryEntity.Generic.Collections -> database.getShowDao().getCollectedByTitle(limit, offset, false)
            else -> throw UnsupportedCategoryException(0)
        }
        else -> throw UnsupportedCategoryException(0)
    }

    /**
     * Works like queryEpisodes but against the watch DAO. recently picks the recently queries, az
     * passes true and za passes false as the last argument, and any other generic or mode throws
     * UnsupportedCategoryException.
     */
    fun queryShows(generic: CategoryEntity.Generic, limit: Int, offset: Int): List<EntityBase> = when (sharedPreferences.getString("pref_menu_mylist_sort_mode", "recently")) {
        "recently" -> when (generic) {
            CategoryEntity.Generic.Watched -> database.getWatchDao().getRecentlyWatched(limit, offset)
            CategoryEntity.Generic.WatchList -> database.getWatchDao().getRecentlyWatchListed(limit, offset)
            CategoryEntity.Generic.Collections -> database.getWatchDao().getRecentlyCollected(limit, offset)
            else -> throw UnsupportedCategoryException(0)
        }
        "az" -> when (generic) {
            CategoryEntity.Generic.Watched -> database.getWatchDao().getWatchedByTitle(limit, offset, true)
            CategoryEntity.Generic.WatchList -> database.getWatchDao().getWatchListByTitle(limit, offset, true)
            CategoryEntity.Generic.Collections -> database.getWatchDao().getCollectedByTitle(limit, offset, true)
            else -> throw UnsupportedCategoryException(0)
        }
        "za" -> when (generic) {
            CategoryEntity.Generic.Watched -> database.getWatchDao().getWatchedByTitle(limit, offset, false)
            CategoryEntity.Generic.WatchList -> database.getWatchDao().getWatchListByTitle(limit, offset, false)
            CategoryEntity.Generic.Collections -> database.getWatchDao().getCollectedByTitle(limit, offset, false)
            else -> throw UnsupportedCategoryException(0)
        }
        else -> throw UnsupportedCategoryException(0)
    }
}
