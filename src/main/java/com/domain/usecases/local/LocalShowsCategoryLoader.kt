/*
 * Loads one page of the user's watched, watchlist or collection shows. Shows with no poster are
 * fetched again and the results are saved back.
 */
package com.domain.usecases.local

import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.ShowEntity
import com.domain.usecases.trakt.LoadEntityDetailList
import java.util.ArrayList

class LocalShowsCategoryLoader(
    private val mvDatabase: MVDatabase,
    private val showMetadataSource: LoadEntityDetailList
) {

    fun getShows(category: CategoryEntity.Generic, page: Int): ArrayList<ShowEntity> {
        // Pages start at 1 with 20 rows each, so page 2 gives offset 20 and the queries are also
        // limited to 20.
        val offset = (page - 1) * 20
        val showList = when (category) {
            CategoryEntity.Generic.Watched -> mvDatabase.watchDao.getWatchedShows(20, offset)
            CategoryEntity.Generic.WatchList -> mvDatabase.watchDao.getWatchListShows(20, offset)
            CategoryEntity.Generic.Collections -> mvDatabase.watchDao.getCollectionShows(20, offset)
            else -> arrayListOf<ShowEntity>()
        }
        // A missing or empty poster triggers a fetch. The fetched copy keeps the stored userAction
        // and is saved, and a null fetch result falls back to the stored show.
        return ArrayList(showList.map {
            if (it.general.poster.isNullOrEmpty()) {
                showMetadataSource.fetchShowDetails(it)?.let { s ->
                    s.userAction = it.userAction
                    mvDatabase.watchDao.update(s)
                    s
                } ?: it
            } else {
                it
            }
        })
    }
}
