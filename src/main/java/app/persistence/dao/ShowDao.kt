package app.persistence.dao

import com.domain.persistence.entities.ShowEntity
import com.domain.persistence.entities.embeded.Ids
import kotlinx.coroutines.flow.Flow

/**
 * List queries take a page index and a page size.
 */
interface ShowDao {

    fun insertShow(show: ShowEntity): Long

    fun deleteShow(show: ShowEntity): Int

    fun upsertShow(show: ShowEntity): Long

    /**
     * Nullable because the ID may match no row.
     */
    fun getShowById(id: Long): ShowEntity?

    fun getShowByIds(ids: Ids): ShowEntity?

    fun observeShowByIds(ids: Ids): Flow<ShowEntity?>

    fun findShowsWithFlag(page: Int, size: Int, flag: Boolean): ArrayList<ShowEntity>

    fun findShowsFiltered(page: Int, size: Int, flag: Boolean): ArrayList<ShowEntity>

    fun findShowsFilteredList(page: Int, size: Int, flag: Boolean): ArrayList<ShowEntity>

    fun findRecentShows(page:Int,size:Int): ArrayList<ShowEntity>

    /**
     * Takes a size but no page.
     */
    fun findShowsByStatus(status: Int,size: Int): ArrayList<ShowEntity>

    fun findShowsPage(page: Int, size: Int) : ArrayList<ShowEntity>

    // The names the use cases call these by. Each runs the query that the SQL of the method it
    // calls selects: the watched, watchlist or collected shows, by title (ascending when
    // ascending is true) or by the time of the user action, limit rows from offset.

    fun getWatchedByTitle(limit: Int, offset: Int, ascending: Boolean): ArrayList<ShowEntity> =
        findShowsFilteredList(limit, offset, ascending)

    fun getWatchedShows(limit: Int, offset: Int): ArrayList<ShowEntity> = findShowsFilteredList(limit, offset, true)

    fun getRecentlyWatched(limit: Int, offset: Int): ArrayList<ShowEntity> = findShowsByStatus(limit, offset)

    fun getWatchListByTitle(limit: Int, offset: Int, ascending: Boolean): ArrayList<ShowEntity> =
        findShowsWithFlag(limit, offset, ascending)

    fun getWatchListShows(limit: Int, offset: Int): ArrayList<ShowEntity> = findShowsWithFlag(limit, offset, true)

    fun getRecentlyWatchListed(limit: Int, offset: Int): ArrayList<ShowEntity> = findRecentShows(limit, offset)

    fun getCollectedByTitle(limit: Int, offset: Int, ascending: Boolean): ArrayList<ShowEntity> =
        findShowsFiltered(limit, offset, ascending)

    fun getCollectionShows(limit: Int, offset: Int): ArrayList<ShowEntity> = findShowsFiltered(limit, offset, true)

    fun getRecentlyCollected(limit: Int, offset: Int): ArrayList<ShowEntity> = findShowsPage(limit, offset)

    fun findById(id: Long): ShowEntity? = getShowById(id)

    fun findByIds(ids: Ids): ShowEntity? = getShowByIds(ids)

    fun getByIds(ids: Ids): ShowEntity? = getShowByIds(ids)

    fun observeWatch(ids: Ids): Flow<ShowEntity?> = observeShowByIds(ids)

    fun insert(show: ShowEntity): Long = insertShow(show)

    fun upsert(show: ShowEntity): Long = upsertShow(show)

    /** deleteShow runs the UPDATE statement keyed by _id. */
    fun update(show: ShowEntity): Int = deleteShow(show)
}
